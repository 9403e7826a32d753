/*
 * Binds the activity's two grids and its confirm view by id, and routes confirm taps to the
 * activity through ConfirmClickListener; unbind undoes all of it.
 */
package com.dravara.gudong.ui.habit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.XGrideView;

public class ReadingHabitActivity_ViewBinding implements Unbinder {
  private ReadingHabitActivity target;

  private View confirmView;

  @UiThread
  public ReadingHabitActivity_ViewBinding(ReadingHabitActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadingHabitActivity_ViewBinding(final ReadingHabitActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here; the quoted text names the field in
    // that error.
    target.boyGridView = Utils.findRequiredViewAsType(source, R.id.read_habit_boy_grid, "field 'boyGridView'", XGrideView.class);
    target.girlGridView = Utils.findRequiredViewAsType(source, R.id.read_habit_girl_grid, "field 'girlGridView'", XGrideView.class);
    view = Utils.findRequiredView(source, R.id.chosen_confirm, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.chosen_confirm, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new ConfirmClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingHabitActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boyGridView = null;
    target.girlGridView = null;
    target.confirmTv = null;

    // Removing the listener drops its references to this binding and to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
