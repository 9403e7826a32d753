/*
 * Assigns the fragment's pull-load list from the given root view by id, failing if the view is
 * missing or has the wrong type. unbind clears that field and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.dravara.gudong.ui.main.library;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class ChosenBooksFragment_ViewBinding implements Unbinder {
    private ChosenBooksFragment target;

    @UiThread
    public ChosenBooksFragment_ViewBinding(ChosenBooksFragment target, View source) {
        this.target = target;

        target.pullLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'pullLoadRecyclerView'", PullLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChosenBooksFragment target = this.target;
        // Guards against double unbind, since the target is set to null right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pullLoadRecyclerView = null;
    }
}
