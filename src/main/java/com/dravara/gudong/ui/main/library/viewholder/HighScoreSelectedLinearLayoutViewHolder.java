/*
 * Shows one high-score module as a vertical book list. Binding resolves the module by sub-source
 * position, gives the RecyclerView a new LinearLayoutManager, builds the url from the module
 * param, sets up the header action and requests data. The first reply creates LinearBookAdapter
 * with its click listener, and later replies reset its data. Refresh replies replace the data only
 * once the adapter exists.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;

import java.util.List;

public class HighScoreSelectedLinearLayoutViewHolder extends BaseComponentViewHolder {

    private RecyclerView recyclerView;
    private TextView operationView;
    private TextView titleView;
    private LinearBookAdapter bookAdapter;

    public HighScoreSelectedLinearLayoutViewHolder(ViewGroup parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_17, parent, false), adapter);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        titleView = itemView.findViewById(R.id.component_title);
        operationView = itemView.findViewById(R.id.component_layout_7_operation);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {
        int position = item.getSubSourcePosition();
        module = adapter.getList().get(position);

        // A new layout manager is set on every bind, replacing the one from any earlier bind of
        // this holder.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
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

        // The adapter is built once per holder; a later reply keeps it and resets its data to the
        // new books.
        if (bookAdapter == null) {
            bookAdapter = new LinearBookAdapter(itemView.getContext(), books, this);
            bookAdapter.setOnItemClickListener(new HighScoreClickListener(this));
            recyclerView.setAdapter(bookAdapter);
        } else {
            bookAdapter.resetData(books);
            bookAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        // Without an adapter there is nothing to refresh, so the books are dropped.
        if (bookAdapter != null) {
            bookAdapter.replaceData(books);
            bookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps at most the first six characters: "abcdefgh" gives "abcdef", and a string of six or
     * fewer comes back as is. origin must not be null.
     */
    static String truncate(String origin) {
        if (origin.length() <= 6) {
            return origin;
        }

        return origin.substring(0, 6);
    }

    /**
     * Registers HighScoreSelectedType3Delegate as its only item view delegate and passes the
     * holder to it.
     */
    static class LinearBookAdapter extends MultiItemTypeAdapter<Book> {

        public LinearBookAdapter(Context context, List<Book> books, BaseComponentViewHolder viewHolder) {
            super(context, books);
            addItemViewDelegate(new HighScoreSelectedType3Delegate(this, context, viewHolder));
        }
    }
}
