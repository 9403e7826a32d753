/*
 * Links the popular books screen's list view to the activity's mPopularBooksRv field and clears
 * the field again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails when the view is missing or has another type.
 */
package com.dravara.gudong.ui.popular;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qb.gudong.R;
import com.dravara.common.widget.PullLoadRecyclerView;

public class PopularBooksActivity_ViewBinding implements Unbinder {
  private PopularBooksActivity target;

  @UiThread
  public PopularBooksActivity_ViewBinding(PopularBooksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularBooksActivity_ViewBinding(PopularBooksActivity target, View source) {
    this.target = target;

    target.mPopularBooksRv = Utils.findRequiredViewAsType(source, R.id.rv_popular_books, "field 'mPopularBooksRv'", PullLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularBooksActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPopularBooksRv = null;
  }
}
