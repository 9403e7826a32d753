/*
 * A multi-type adapter for the weekly reading record. Book rows and the loading footer share one
 * ReadingBook list and are told apart by bean type.
 */
package com.dravara.gudong.ui.readrecord.adapter;

import android.content.Context;

import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.ReadingBook;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WeeklyReadRecordAdapter extends MultiItemTypeAdapter<ReadingBook> {

    private LinkedList<Integer> selectedPositions = new LinkedList();
    /**
     * Package-private, so BookItemDelegate can read it when the add-to-shelf button is tapped. It
     * may stay null.
     */
    OnAddShelfClickedListener onAddShelfClickedListener;

    public WeeklyReadRecordAdapter(Context context) {
        // Delegates are registered only by this constructor. Building the adapter through the
        // two-argument one leaves it with no delegates.
        this(context, new ArrayList<>());
        addItemViewDelegate(new BookItemDelegate(this, context));
        addItemViewDelegate(new LoadingFooterDelegate(this, context));
    }

    public WeeklyReadRecordAdapter(Context context, List<ReadingBook> datas) {
        super(context, datas);
    }

    public void setOnAddShelfClickedListener(OnAddShelfClickedListener onAddShelfClickedListener) {
        this.onAddShelfClickedListener = onAddShelfClickedListener;
    }

    public interface OnAddShelfClickedListener {
        void onAddShelfClicked(ReadingBook book, int position);
    }

}
