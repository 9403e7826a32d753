/*
 * Shows a high-score recommendation module as a three-column book grid. Binding resolves the
 * module, sets a GridLayoutManager whose span sizes come from HighScoreSelectedSpanSizeLookup,
 * builds the url, sets up the header action and requests data. The first reply creates
 * GridBookAdapter with HighScoreSelectedItemClickListener. Later replies and refresh replies
 * replace its data, and a refresh before any adapter exists is dropped.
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
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;

import java.util.List;

/**
 * @describe 高分推荐
 */
public class HighScoreSelectedViewHolder extends BaseComponentViewHolder {

    private RecyclerView recyclerView;
    private TextView operationView;
    private TextView titleView;
    private GridBookAdapter bookAdapter;

    public HighScoreSelectedViewHolder(ViewGroup parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_17, parent, false), adapter);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        titleView = itemView.findViewById(R.id.component_title);
        operationView = itemView.findViewById(R.id.component_layout_7_operation);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {
        int position = item.getSubSourcePosition();
        module = adapter.getList().get(position);

        // Each row has three spans; the lookup, given this holder, decides how many spans each
        // item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        layoutManager.setSpanSizeLookup(new HighScoreSelectedSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        titleView.setText(module.getTitle());

        url = "book" + module.getParam();

        bindOperation(operationView);

        presenter.requestModuleData(url);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        if (books == null) {
            return;
        }

        // Built once per holder and kept across rebinds, which only swap the books in.
        if (bookAdapter == null) {
            bookAdapter = new GridBookAdapter(itemView.getContext(), books, this);
            bookAdapter.setOnItemClickListener(new HighScoreSelectedItemClickListener(this));
            recyclerView.setAdapter(bookAdapter);
        } else {
            bookAdapter.replaceData(books);
            bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        if (bookAdapter != null) {
            bookAdapter.replaceData(books);
            bookAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Keeps at most the first six characters, so "abcdefgh" becomes "abcdef" and shorter strings
     * are returned whole. origin must not be null.
     */
    static String truncate(String origin) {
        if (origin.length() <= 6) {
            return origin;
        }

        return origin.substring(0, 6);
    }

    /**
     * Registers two delegates, HighScoreSelectedFeverDelegate and then
     * HighScoreSelectedBookDelegate, which between them decide how each book item is laid out.
     */
    static class GridBookAdapter extends MultiItemTypeAdapter<Book> {

        public GridBookAdapter(Context context, List<Book> books, BaseComponentViewHolder viewHolder) {
            super(context, books);
            addItemViewDelegate(new HighScoreSelectedFeverDelegate(this, context, viewHolder));
            addItemViewDelegate(new HighScoreSelectedBookDelegate(this, context, viewHolder));
        }
    }
}
