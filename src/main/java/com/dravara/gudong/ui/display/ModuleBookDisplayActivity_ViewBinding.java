/*
 * Binds the activity's recyclerView field to the view with id rv_book_display and clears it again
 * on unbind. The view is found in the decor view unless another root is given.
 */
package com.dravara.gudong.ui.display;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class ModuleBookDisplayActivity_ViewBinding implements Unbinder {
    private ModuleBookDisplayActivity target;

    @UiThread
    public ModuleBookDisplayActivity_ViewBinding(ModuleBookDisplayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleBookDisplayActivity_ViewBinding(ModuleBookDisplayActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_book_display, "field 'recyclerView'", PullLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleBookDisplayActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
