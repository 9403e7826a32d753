/*
 * View holder for a component that shows a titled three-column book grid. Binding takes the Module
 * at the item's sub-source position, builds a "book" request url from its param and asks the
 * presenter for data. Each non-null result builds a new grid adapter and GridLayoutManager. A
 * refresh only replaces the data of an adapter that already exists. The grid adapter registers two
 * item delegates that share the viewType given to the constructor, and TodayMustReadSpanSizeLookup
 * sets how many columns each item spans.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;

import java.util.List;

public class TodayMustReadViewHolder extends BaseComponentViewHolder {

    private RecyclerView recyclerView;
    private TextView operationView;
    private TextView titleView;

    BookGridAdapter adapter;

    int viewType;

    public TodayMustReadViewHolder(ViewGroup parent, LibraryListAdapter adapter, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_1, parent, false), adapter);
        recyclerView = itemView.findViewById(R.id.grid_view);
        operationView = itemView.findViewById(R.id.component_layout_1_operation);
        titleView = itemView.findViewById(R.id.component_layout_1_title);
        this.viewType = viewType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {
        int sourcePosition = item.getSubSourcePosition();
        List<Module> modules = super.adapter.getList();
        module = modules.get(sourcePosition);

        url = "book" + module.getParam();

        bindOperation(operationView);
        titleView.setText(module.getTitle());

        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        if (adapter != null) {
            // Before the first module data arrives the adapter is null, so a refresh at that point
            // does nothing.
            adapter.resetData(books);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        if (books == null) {
            return;
        }

        setupGrid(books);
    }

    private void setupGrid(List<Book> books) {

        // Each response builds a new adapter and a new layout manager instead of reusing them, so
        // the rows and scroll position from before are replaced.
        adapter = new BookGridAdapter(getContext(), books, viewType, this);
        adapter.setOnItemClickListener(new TodayMustReadItemClickListener(this));

        // The row has three spans, and the lookup created with this holder decides how many of
        // them each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new TodayMustReadSpanSizeLookup(this));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    static class BookGridAdapter extends MultiItemTypeAdapter<Book> {

        /**
         * Both delegates are added to every adapter. MultiItemTypeAdapter then chooses between
         * them for each item.
         */
        public BookGridAdapter(Context context, List<Book> datas, int viewType, BaseComponentViewHolder holder) {
            super(context, datas);

            addItemViewDelegate(new TodayMustReadType3Delegate(this, viewType, context, holder));
            addItemViewDelegate(new TodayMustReadItemDelegate(this, viewType, holder));
        }
    }

    /**
     * Keeps at most the first six characters: "abcdefgh" becomes "abcdef", and shorter strings
     * come back unchanged. A null argument throws NullPointerException.
     */
    static String truncate(String s) {
        if (s.length() <= 6) {
            return s;
        }
        return s.substring(0, 6);
    }

}
