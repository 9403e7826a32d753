/*
 * Backs a list of chapter titles with its own copy of the chapters. One position, set through
 * setChapter, is drawn in the highlight color.
 */
package com.selrelio.x.reader.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrelio.reader.R;
import com.selrelio.x.reader.widget.page.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's table of contents; the chapter being read is marked in orange.
 */
public class CategoryAdapter extends BaseAdapter {

    /**
     * Owned list: refreshItems copies into it, so the caller's list can change later without
     * affecting the rows.
     */
    private final List<ChapterInfo> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until setChapter is called; a position outside
     * the list highlights no row.
     */
    private int currentChapter;

    public void refreshItems(List<ChapterInfo> chapters) {
        items.clear();
        items.addAll(chapters);
        notifyDataSetChanged();
    }

    public void setChapter(int pos) {
        currentChapter = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChapterInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever refreshItems reorders the
        // chapters.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reader_category, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.tv_category_title);
        titleView.setText(items.get(position).getTitle());
        // The color is set on every bind because a recycled row would otherwise keep the highlight
        // of the row it last showed.
        titleView.setTextColor(ContextCompat.getColor(parent.getContext(),
                position == currentChapter ? R.color.color_FF8700 : R.color.color_333333));
        return convertView;
    }
}
