/*
 * Binds SearchActivity's annotated fields to views found by id and wires the cancel button to a
 * SearchActivityClickListener. A missing required view makes binding fail at once. unbind nulls
 * every bound field and removes the cancel listener. A second call throws, because the target is
 * already cleared.
 */
package com.dravara.gudong.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLayout'", LinearLayout.class);
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mSearchEdt'", EditText.class);
    target.mSearchHintLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_hint, "field 'mSearchHintLayout'", LinearLayout.class);
    target.mPopularRv = Utils.findRequiredViewAsType(source, R.id.rv_popular_search, "field 'mPopularRv'", RecyclerView.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mHistoryRv'", RecyclerView.class);
    target.historyBox = Utils.findRequiredViewAsType(source, R.id.rv_search_history_box, "field 'historyBox'", ViewGroup.class);
    target.mSearchingLayout = Utils.findRequiredViewAsType(source, R.id.layout_in_search, "field 'mSearchingLayout'", FrameLayout.class);
    target.mSearchingRv = Utils.findRequiredViewAsType(source, R.id.rv_in_search, "field 'mSearchingRv'", RecyclerView.class);
    target.mEmptyHintTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_search_data, "field 'mEmptyHintTv'", TextView.class);
    target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mSearchResultRv'", PullLoadRecyclerView.class);
    // The cancel view is kept so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The listener is given both this binding and the target activity.
    view.setOnClickListener(new SearchActivityClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so later calls see that the bindings are gone.
    this.target = null;

      target.mContentLayout = null;
      target.mSearchEdt = null;
      target.mSearchHintLayout = null;
      target.mPopularRv = null;
      target.mHistoryRv = null;
      target.historyBox = null;
      target.mSearchingLayout = null;
      target.mSearchingRv = null;
      target.mEmptyHintTv = null;
      target.mSearchResultRv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
