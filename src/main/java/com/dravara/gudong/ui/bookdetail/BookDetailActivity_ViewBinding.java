/*
 * Binds BookDetailActivity's view fields and click targets to views found under a layout root, and
 * later clears them. The constructor looks up each required view by resource id, casts it to the
 * field's type and stores it on the activity. Four clickable views each get a listener built from
 * this binding and the activity, and those views are kept here so unbind can detach the listeners.
 * unbind is meant to run once after construction: it nulls every field it set and removes the four
 * listeners, and a second call throws because the activity reference is already cleared.
 */
package com.dravara.gudong.ui.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qb.gudong.R;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.dravara.common.widget.ForegroundImageView;
import com.dravara.gudong.widget.FixedViewPager;
import com.dravara.gudong.widget.behavior.NestedRelativeLayout;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private BookDetailActivity activity;

  /**
   * This view and the next three are held only so that unbind can detach the click listeners set
   * in the constructor.
   */
  private View addBookshelfView;

  private View backView;

  private View shareView;

  private View beginReadView;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity activity) {
    // Uses the window's decor view as the search root, so every id must be findable anywhere in
    // the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity activity, View source) {
    this.activity = activity;
    // Each lookup throws if the id is absent or the view has another type. The quoted description
    // names the field in that error.
    activity.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.detail_header_container, "field 'mHeaderContainer'", NestedRelativeLayout.class);
    activity.mHeader = Utils.findRequiredView(source, R.id.detail_header, "field 'mHeader'");
    activity.mVideoHeader = Utils.findRequiredView(source, R.id.detail_video_header, "field 'mVideoHeader'");
    activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTitleTv'", TextView.class);
    activity.mHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_cover, "field 'mHeaderBg'", ForegroundImageView.class);
    activity.mBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mBookCover'", ImageView.class);
    activity.mBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mBookName'", TextView.class);
    activity.mBookASD = Utils.findRequiredViewAsType(source, R.id.tv_book_state_desc, "field 'mBookASD'", TextView.class);
    activity.mCategoryTv = Utils.findRequiredViewAsType(source, R.id.tv_book_category, "field 'mCategoryTv'", TextView.class);
    activity.mVideoView = Utils.findRequiredViewAsType(source, R.id.detail_video, "field 'mVideoView'", XVideoPlayer.class);
    activity.mVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_dv_book_cover, "field 'mVideoCover'", ImageView.class);
    activity.mVideoName = Utils.findRequiredViewAsType(source, R.id.tv_dv_book_name, "field 'mVideoName'", TextView.class);
    activity.mVideoAuthor = Utils.findRequiredViewAsType(source, R.id.tv_dv_book_author, "field 'mVideoAuthor'", TextView.class);
    activity.mVideoState = Utils.findRequiredViewAsType(source, R.id.tv_dv_book_state, "field 'mVideoState'", TextView.class);
    activity.mBookRanking = Utils.findRequiredViewAsType(source, R.id.tv_detail_rank, "field 'mBookRanking'", TextView.class);
    activity.mBookHotness = Utils.findRequiredViewAsType(source, R.id.tv_detail_hotness, "field 'mBookHotness'", TextView.class);
    activity.mHotComment = Utils.findRequiredViewAsType(source, R.id.tv_hot_comment, "field 'mHotComment'", TextView.class);
    activity.mLeaderboardTop = Utils.findRequiredViewAsType(source, R.id.tv_leaderboard_top, "field 'mLeaderboardTop'", TextView.class);
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.detail_tab, "field 'mTabLayout'", TabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'mViewPager'", FixedViewPager.class);
    // This view is both a field and a click target. It is found once as a plain View, cast for the
    // field, and that same instance gets the listener.
    View view = Utils.findRequiredView(source, R.id.tv_add_bookshelf, "field 'mAddBookshelfAc' and method 'onClick'");
    activity.mAddBookshelfAc = Utils.castView(view, R.id.tv_add_bookshelf, "field 'mAddBookshelfAc'", TextView.class);
    addBookshelfView = view;
    view.setOnClickListener(new BookDetailClickHandler(this, activity));
    // The back, share and begin-read views are click targets only, so they are kept in this
    // binding but not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new BookDetailClickListener(this, activity));
    view = Utils.findRequiredView(source, R.id.iv_detail_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new ShareClickListener(this, activity));
    view = Utils.findRequiredView(source, R.id.tv_detail_begin_read, "method 'onClick'");
    beginReadView = view;
    view.setOnClickListener(new BeginReadClickListener(this, activity));
  }

  @CallSuper
  @Override
  public void unbind() {
    BookDetailActivity activity = this.activity;
    // Only the first call gets past this check, because the reference is nulled on the next line.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mHeaderContainer = null;
    activity.mHeader = null;
    activity.mVideoHeader = null;
    activity.mTitleTv = null;
    activity.mHeaderBg = null;
    activity.mBookCover = null;
    activity.mBookName = null;
    activity.mBookASD = null;
    activity.mCategoryTv = null;
    activity.mVideoView = null;
    activity.mVideoCover = null;
    activity.mVideoName = null;
    activity.mVideoAuthor = null;
    activity.mVideoState = null;
    activity.mBookRanking = null;
    activity.mBookHotness = null;
    activity.mHotComment = null;
    activity.mLeaderboardTop = null;
    activity.mTabLayout = null;
    activity.mViewPager = null;
    activity.mAddBookshelfAc = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind. The views are
    // then dropped so the binding holds none of them.
    addBookshelfView.setOnClickListener(null);
    addBookshelfView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    beginReadView.setOnClickListener(null);
    beginReadView = null;
  }
}
