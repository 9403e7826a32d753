/*
 * Connects RankingInfoActivity's two annotated fields to their views by id and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.dravara.gudong.ui.ranking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.gudong.widget.tab.VerticalTabLayout;

public class RankingInfoActivity_ViewBinding implements Unbinder {
  private RankingInfoActivity target;

  @UiThread
  public RankingInfoActivity_ViewBinding(RankingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingInfoActivity_ViewBinding(RankingInfoActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.ranking_tab_layout, "field 'mTabLayout'", VerticalTabLayout.class);
    target.mBookRv = Utils.findRequiredViewAsType(source, R.id.rv_rank_book, "field 'mBookRv'", PullLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingInfoActivity target = this.target;
    // A second unbind throws, because target is nulled by the first; the view fields are then set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mBookRv = null;
  }
}
