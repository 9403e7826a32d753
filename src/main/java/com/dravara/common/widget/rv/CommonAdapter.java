package com.dravara.common.widget.rv;

import android.content.Context;

import com.dravara.common.widget.rv.base.ItemViewDelegate;
import com.dravara.common.widget.rv.base.ViewHolder;

import java.util.List;

/**
 * Adapter with one row layout for every item. Subclasses bind a row in convert (or in
 * convertItem, which convert calls when it is not overridden).
 */
public class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new SingleLayoutDelegate(layoutId));
    }

    protected void convert(ViewHolder holder, T t, int position) {
        convertItem(holder, t, position);
    }

    protected void convertItem(ViewHolder holder, T t, int position) {
    }

    /**
     * Takes every item into the adapter's single layout.
     */
    private final class SingleLayoutDelegate implements ItemViewDelegate<T> {
        private final int layoutId;

        SingleLayoutDelegate(int layoutId) {
            this.layoutId = layoutId;
        }

        @Override
        public int getItemViewLayoutId() {
            return layoutId;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            CommonAdapter.this.convert(holder, t, position);
        }
    }
}
