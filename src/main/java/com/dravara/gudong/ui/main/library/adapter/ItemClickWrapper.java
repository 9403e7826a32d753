/*
 * A click listener bound to one list item. It first flips the checked state when the item is a
 * ReadingPrefItem, then forwards the view and item to the owning ModelListAdapter's itemListener.
 */
package com.dravara.gudong.ui.main.library.adapter;

import android.view.View;

import com.dravara.gudong.ui.habit.ReadingPrefItem;

class ItemClickWrapper implements View.OnClickListener{
    final ModelListAdapter adapter;
    final Object item;
    ItemClickWrapper(ModelListAdapter adapter, Object item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // The flip runs before the listener call, so the listener already sees the new checked
        // state.
        if(item instanceof ReadingPrefItem){
            boolean isChecked = ((ReadingPrefItem)item).isChecked();
            ((ReadingPrefItem)item).setChecked(!isChecked);
        }
        // The listener is read at click time rather than captured, and ModelListAdapter only
        // installs this wrapper while itemListener is non-null.
        adapter.itemListener.onClick(v, item);
    }
}
