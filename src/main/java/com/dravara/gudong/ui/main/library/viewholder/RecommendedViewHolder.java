/*
 * View holder for a component that shows a titled grid of recommended books. onBindViewHolder
 * takes this component's Module from the library adapter's list, builds a request url from its
 * param and asks the presenter for data. onRequestModuleData builds the grid adapter on the first
 * non-null result and only swaps its list after that. onRequestRefresh replaces the list only once
 * that first load has built the adapter.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

import java.util.List;

public class RecommendedViewHolder extends BaseComponentViewHolder {

    private GridView gridView;
    private TextView titleView;
    private TextView operationView;

    /**
     * Null until the first non-null data arrives. Whether it is set decides between building a new
     * grid adapter and reusing the existing one.
     */
    ModelListAdapter<Book> adapter;

    public RecommendedViewHolder(ViewGroup parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_recommended, parent, false), adapter);
        gridView = itemView.findViewById(R.id.grid_view);
        titleView = itemView.findViewById(R.id.component_title);
        operationView = itemView.findViewById(R.id.component_operation);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {
        int sourcePosition = item.getSubSourcePosition();
        List<Module> modules = super.adapter.getList();
        // The sub-source position indexes the library adapter's module list, so it must be within
        // that list's bounds.
        module = modules.get(sourcePosition);

        url = "book" + module.getParam();

        bindOperation(operationView);

        titleView.setText(module.getTitle());

        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        // A null result leaves the grid as it was, which is empty if nothing has loaded yet.
        if (books == null) {
            return;
        }
        setupAdapter(itemView.getContext(), books);
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        if (adapter != null) {
            adapter.setList(books);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter(Context context, List<Book> books) {
        if (adapter != null) {
            adapter.setList(books);
            adapter.notifyDataSetChanged();
            return;
        }
        // The first load also attaches the click listener and sets the adapter on the GridView.
        // Both happen only once per holder, because later loads return early above.
        adapter = new RecommendedBookAdapter(this, context, R.layout.item_book_layout_type_1, books);
        adapter.setOnItemClickedListenerAdapter(new RecommendedItemClickListener(this));
        gridView.setAdapter(adapter);
    }

}
