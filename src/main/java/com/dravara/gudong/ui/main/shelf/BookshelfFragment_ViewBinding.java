/*
 * Binds the bookshelf fragment's layout views into its fields and wires five clickable views to
 * the fragment's onClick, then undoes both in unbind. The constructor looks up each id in source,
 * casts the view to the declared widget type and stores it on the target. For each clickable view
 * it also keeps the view in a private field, so that unbind can detach the listener later. unbind
 * clears the target first, so calling it a second time throws.
 */
package com.dravara.gudong.ui.main.shelf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.qb.gudong.R;

public class BookshelfFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null is the marker that the bindings were already
   * cleared.
   */
  private BookshelfFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View allSelectedView;

  private View searchView;

  private View signView;

  private View moreView;

  private View manageFinishedView;

  @UiThread
  public BookshelfFragment_ViewBinding(final BookshelfFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field text, if the id is absent from source or
    // the view is not a FrameLayout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mToolbar'", FrameLayout.class);
    // For a clickable view, the untyped view is fetched first so the same reference is cast into
    // the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mAllSelectedTv' and method 'onClick'");
    target.mAllSelectedTv = Utils.castView(view, R.id.tv_select_all, "field 'mAllSelectedTv'", TextView.class);
    allSelectedView = view;
    // Every listener holds both this binding and the target, and each one forwards to the target's
    // single onClick.
    view.setOnClickListener(new SelectAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_shelf_search, "field 'mSearchIv' and method 'onClick'");
    target.mSearchIv = Utils.castView(view, R.id.iv_shelf_search, "field 'mSearchIv'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_shelf_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_shelf_sign, "field 'mSignLayout' and method 'onClick'");
    target.mSignLayout = Utils.castView(view, R.id.fl_shelf_sign, "field 'mSignLayout'", FrameLayout.class);
    signView = view;
    view.setOnClickListener(new SignClickListener(this, target));
    target.mSignIv = Utils.findRequiredViewAsType(source, R.id.iv_shelf_sign, "field 'mSignIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_shelf_more, "field 'mMoreIv' and method 'onClick'");
    target.mMoreIv = Utils.castView(view, R.id.iv_shelf_more, "field 'mMoreIv'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new MoreClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_manage_finished, "field 'mManageFinishedTv' and method 'onClick'");
    target.mManageFinishedTv = Utils.castView(view, R.id.tv_manage_finished, "field 'mManageFinishedTv'", TextView.class);
    manageFinishedView = view;
    view.setOnClickListener(new ManageFinishedClickListener(this, target));
    target.mShelfRv = Utils.findRequiredViewAsType(source, R.id.rv_bookshelf, "field 'mShelfRv'", PullZoomRecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.bookshelf_loading, "field 'mLoadingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookshelfFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the target's references to the view tree.
    target.mToolbar = null;
    target.mAllSelectedTv = null;
    target.mSearchIv = null;
    target.mTitleTv = null;
    target.mSignLayout = null;
    target.mSignIv = null;
    target.mMoreIv = null;
    target.mManageFinishedTv = null;
    target.mShelfRv = null;
    target.mLoadingLayout = null;

    // Removing the listeners drops each view's reference back to the fragment.
    allSelectedView.setOnClickListener(null);
    allSelectedView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    signView.setOnClickListener(null);
    signView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    manageFinishedView.setOnClickListener(null);
    manageFinishedView = null;
  }
}
