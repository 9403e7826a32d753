/*
 * A generic ListView adapter that inflates one layout per row and leaves the binding of each item
 * to a subclass's bindModel. The adapter wires row events to an optional ItemEventListener. A
 * CheckBox row reports checked changes, and any other row reports clicks through ItemClickWrapper,
 * which also toggles ReadingPrefItem state. A null item list is treated as empty.
 */
package com.dravara.gudong.ui.main.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class ModelListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    /**
     * Package-private so that ItemClickWrapper can call it. If it is set after rows are bound,
     * those rows keep their old wiring until they are next bound.
     */
    ItemEventListener itemListener;
    @LayoutRes
    private int layoutRes;

    public ModelListAdapter(Context context, @LayoutRes int layoutRes, List<T> items) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public abstract void bindModel(View itemView, T item, int i);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    public List<T> getList(){
        return items;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        T item = items.get(i);
        // Recycled CheckBox rows still carry the previous item's listener. Clearing it before
        // bindModel keeps any checked state set while binding from firing an event for the wrong
        // item.
        if (convertView instanceof CheckBox) {
            ((CheckBox) convertView).setOnCheckedChangeListener(null);
        } else {
            // A CheckBox row never gets the click wrapper, so the ReadingPrefItem toggle in
            // ItemClickWrapper applies only to other row types.
            if (itemListener != null)
                convertView.setOnClickListener(new ItemClickWrapper(this, item));
        }
        bindModel(convertView, item, i);
        // The checked listener is attached only after binding, so it captures this row's item and
        // reports only changes made by the user.
        if (convertView instanceof CheckBox && itemListener != null)
            ((CheckBox) convertView).setOnCheckedChangeListener((buttonView, isChecked) -> itemListener.onCheckedChanged(buttonView, isChecked, item));
        return convertView;
    }

    public void setList(List<T> newList){
        items = newList;
    }

    public void setOnItemClickedListenerAdapter(ItemEventListener listener) {
        this.itemListener = listener;
    }

    public static abstract class ItemEventListener<T>{
        public void onClick(View v, T item) { }

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, T item){}
    }
}
