/*
 * Holds a dialog's root view, either inflated from a layout or supplied directly, and finds child
 * views by id. Each found view is kept through a weak reference, so repeat lookups can skip
 * findViewById.
 */
package com.dravara.common.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.lang.ref.WeakReference;

class ViewHelper {

    private View contentView;
    private SparseArray<WeakReference<View>> viewCache = new SparseArray<>();

    public ViewHelper() {
        super();
    }

    public ViewHelper(Context context, @LayoutRes int resId) {
        this();
        // Inflated with no parent, so the root's layout_ attributes are not applied; the size
        // comes from the window attributes set in assemble.
        contentView = LayoutInflater.from(context).inflate(resId, null);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 根据id获取View
     */
    public <T extends View> T getView(int id) {
        // When the cache has no entry or its reference was cleared, the view tree is searched
        // again. Ids that are not found are never cached, so each lookup of a missing id repeats
        // the search. contentView must already be set.
        WeakReference<View> reference = viewCache.get(id);
        View view = null;
        if (reference != null) {
            view = reference.get();
        }

        if (view == null) {
            view = contentView.findViewById(id);
            if (view != null) {
                viewCache.put(id, new WeakReference<>(view));
            }
        }

        // 会出现类型装换异常，抛出异常便于查看
        return (T) view;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Dialog设置监听事件
     */
    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        View v = getView(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Dialog设置文字
     */
    public <T extends View> void setText(@IdRes int id, CharSequence text) {
        // A null result is ignored. An id that names a non-TextView throws ClassCastException at
        // this assignment.
        TextView tv = getView(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

}
