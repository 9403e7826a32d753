/*
 * Shows a reading-preference entry that has no data of its own; it sends no request, and both data
 * callbacks are empty.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.general.router.Router;
import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;

import java.util.List;

/**
 * @describe 阅读偏好占位View，暂不需要进行数据请求
 */
public class ReadPrefViewHolder extends BaseComponentViewHolder {

    public ReadPrefViewHolder(ViewGroup parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_read_pref, parent, false), adapter);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {

    }

    @Override
    public void onRequestRefresh(List<Book> books) {

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {
        // Each bind sets a click listener that opens the reading-preference page by router URI.
        // This bind sets neither module nor url and does not call bindOperation.
        itemView.setOnClickListener(v -> Router.with(itemView.getContext()).uri("mango://read.pref.page").go());
    }

}
