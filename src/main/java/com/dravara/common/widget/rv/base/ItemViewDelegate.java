package com.dravara.common.widget.rv.base;

/**
 * One row type of a MultiItemTypeAdapter: the layout it inflates, which items it takes and how
 * it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * The adapter asks its delegates in the order they were added; the first that answers true
     * takes the item.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
