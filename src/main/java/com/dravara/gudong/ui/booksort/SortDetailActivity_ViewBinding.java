/*
 * Binds SortDetailActivity's views in the ButterKnife manner. The constructor finds each required
 * view under source and stores it in the activity's field. Each of the seven filter tabs also gets
 * a debouncing listener that calls the activity's onClick. The tab views are kept here so unbind
 * can remove those listeners; unbind then nulls the activity's fields and the kept views, and a
 * second unbind throws.
 */
package com.dravara.gudong.ui.booksort;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class SortDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  private SortDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener, as with the other six tab views.
   */
  private View countsAllView;

  private View countsBelow20View;

  private View countsBetween20And100View;

  private View countsAbove100View;

  private View finishedAllView;

  private View finishedAlreadyView;

  private View finishedLoadingView;

  @UiThread
  public SortDetailActivity_ViewBinding(SortDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortDetailActivity_ViewBinding(final SortDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description text goes into its
    // message. castView below throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.counts_all, "field 'mCountTv0' and method 'onClick'");
    target.mCountTv0 = Utils.castView(view, R.id.counts_all, "field 'mCountTv0'", TextView.class);
    countsAllView = view;
    // Each tab gets its own listener instance. All of them forward to the same onClick, which then
    // switches on the view id.
    view.setOnClickListener(new CountsAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.counts_below_20, "field 'mCountTv1' and method 'onClick'");
    target.mCountTv1 = Utils.castView(view, R.id.counts_below_20, "field 'mCountTv1'", TextView.class);
    countsBelow20View = view;
    view.setOnClickListener(new CountsBelow20ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.counts_between_20_and_100, "field 'mCountTv2' and method 'onClick'");
    target.mCountTv2 = Utils.castView(view, R.id.counts_between_20_and_100, "field 'mCountTv2'", TextView.class);
    countsBetween20And100View = view;
    view.setOnClickListener(new CountsBetween20And100ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.counts_above_100, "field 'mCountTv3' and method 'onClick'");
    target.mCountTv3 = Utils.castView(view, R.id.counts_above_100, "field 'mCountTv3'", TextView.class);
    countsAbove100View = view;
    view.setOnClickListener(new CountsAbove100ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.finished_all, "field 'mFinishedTv0' and method 'onClick'");
    target.mFinishedTv0 = Utils.castView(view, R.id.finished_all, "field 'mFinishedTv0'", TextView.class);
    finishedAllView = view;
    view.setOnClickListener(new FinishedAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.finished_already, "field 'mFinishedTv1' and method 'onClick'");
    target.mFinishedTv1 = Utils.castView(view, R.id.finished_already, "field 'mFinishedTv1'", TextView.class);
    finishedAlreadyView = view;
    view.setOnClickListener(new FinishedAlreadyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.finished_loading, "field 'mFinishedTv2' and method 'onClick'");
    target.mFinishedTv2 = Utils.castView(view, R.id.finished_loading, "field 'mFinishedTv2'", TextView.class);
    finishedLoadingView = view;
    view.setOnClickListener(new FinishedLoadingClickListener(this, target));
    // The list and the empty text have no click handler, so they are only assigned and not kept
    // here.
    target.pullLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.sort_detail_refresh_layout, "field 'pullLoadRecyclerView'", PullLoadRecyclerView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_result, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the unbound layout's views.
    target.mCountTv0 = null;
    target.mCountTv1 = null;
    target.mCountTv2 = null;
    target.mCountTv3 = null;
    target.mFinishedTv0 = null;
    target.mFinishedTv1 = null;
    target.mFinishedTv2 = null;
    target.pullLoadRecyclerView = null;
    target.mEmptyTv = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    countsAllView.setOnClickListener(null);
    countsAllView = null;
    countsBelow20View.setOnClickListener(null);
    countsBelow20View = null;
    countsBetween20And100View.setOnClickListener(null);
    countsBetween20And100View = null;
    countsAbove100View.setOnClickListener(null);
    countsAbove100View = null;
    finishedAllView.setOnClickListener(null);
    finishedAllView = null;
    finishedAlreadyView.setOnClickListener(null);
    finishedAlreadyView = null;
    finishedLoadingView.setOnClickListener(null);
    finishedLoadingView = null;
  }
}
