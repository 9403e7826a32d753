/*
 * Shows one book's detail page. onCreate reads the book id from the launching intent, and loadData
 * asks the presenter for the book detail and its leaderboard entry. Presenter callbacks then fill
 * the page: a plain header or a video header, score and hotness text, shelf button state, two tabs
 * backed by fragments, and header scroll behaviors set up after layout. Values cached from the
 * detail response (name, cover URL, summary, shelf flag) are reused later by the click handlers,
 * the share dialog and the video controller. Video play state is saved in onStop and read back in
 * onRestart.
 */
package com.dravara.gudong.ui.bookdetail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.qb.mango.ijkplayer.custom.XVideoPlayer;
import com.qb.mango.ijkplayer.custom.XVideoUtil;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.model.ShareInfo;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.ForegroundImageView;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.gudong.repository.CategoryNames;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookDetailInfo;
import com.dravara.gudong.model2.LeaderboardItem;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.player.VideoPlayerController;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.widget.FixedViewPager;
import com.dravara.gudong.widget.behavior.ContentBehavior;
import com.dravara.gudong.widget.behavior.HeaderBehavior;
import com.dravara.gudong.widget.behavior.NavigationBehavior;
import com.dravara.gudong.widget.behavior.NestedRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDetailActivity extends BaseReportActivity implements BookDetailView {

    /**
     * onCreate overwrites this before super.onCreate, and onRequestBookDetail overwrites it again
     * with the server's id. -1 means no usable id, and loadData then requests nothing.
     */
    int bookId = 17;       // 书ID

    /** 书籍信息 */
    private int bookFinish;             // 书完结状态
    /**
     * Written by the detail response, by onRequestAddToShelf and by bus event 20. It is passed to
     * the reader on "begin reading" and to the video controller.
     */
    boolean joinedBookshelf;    // 是否加入书架

    private String bookName;            // 书名
    private String bookLogoUrl;         // 书封面地址
    private String bookSummary;         // 书介绍
    /**
     * Copied from the detail response and handed to CatalogFragment, so it must be set before
     * initTabsAndPager runs.
     */
    private String newChapterPos;

    /** 视频相关 */
    private String videoUrl;
    /**
     * Captured in onStop and read in onRestart, so playback resumes only if it was running when
     * the page was hidden.
     */
    private boolean wasPlayingVideo;     // 是否播放视频

    /**
     * Visible only for books that have a video; it is released in onDestroy.
     */
    @BindView(R.id.detail_video) XVideoPlayer mVideoView;
    @BindView(R.id.detail_video_header) View mVideoHeader;
    @BindView(R.id.tv_dv_book_name) TextView mVideoName;
    @BindView(R.id.tv_dv_book_author) TextView mVideoAuthor;
    @BindView(R.id.tv_dv_book_state) TextView mVideoState;
    @BindView(R.id.iv_dv_book_cover) ImageView mVideoCover;

    /** 普通头部 */
    @BindView(R.id.detail_header) View mHeader;
    @BindView(R.id.iv_book_cover) ImageView mBookCover;
    @BindView(R.id.iv_blur_cover) ForegroundImageView mHeaderBg;
    @BindView(R.id.tv_book_name) TextView mBookName;
    @BindView(R.id.tv_book_state_desc) TextView mBookASD;              // 状态信息
    @BindView(R.id.tv_book_category) TextView mCategoryTv;             // 种类
    /**
     * Its measured height sets how far the header can scroll away in initHeaderBehavior.
     */
    @BindView(R.id.detail_header_container) NestedRelativeLayout mHeaderContainer;

    @BindView(R.id.tv_detail_rank) TextView mBookRanking;               // 评分、热度
    @BindView(R.id.tv_detail_hotness) TextView mBookHotness;

    @BindView(R.id.tv_hot_comment) TextView mHotComment;
    @BindView(R.id.tv_leaderboard_top) TextView mLeaderboardTop;        // 书排行榜排名
    @BindView(R.id.tv_add_bookshelf) TextView mAddBookshelfAc;          // 加入书架按钮

    @BindView(R.id.detail_tab) TabLayout mTabLayout;                    // 详情切换TAB
    @BindView(R.id.vp_detail) FixedViewPager mViewPager;
    @BindView(R.id.tv_detail_title) TextView mTitleTv;

    /**
     * Created lazily in loadData. The click handlers, bindVideoInfo and the share listener all
     * call it, so they depend on loadData having run.
     */
    private BookDetailPresenterImpl<BookDetailActivity> presenter;      // 关联的Presenter
    /**
     * Built in initTabsAndPager in the same order as the tabs: introduction at index 0, catalog at
     * index 1.
     */
    List<Fragment> mFragments;                                          // TAB界面列表。

    /**
     * 绑定书籍详情
     */
    void bindBookDetail(BookDetailData data) {
        // A hasVideo of 0 selects the plain header; any other value shows the video header
        // instead. Exactly one of the two headers stays visible.
        if (data.getBookInfoDTO().getHasVideo() == 0) {
            // 无视频
            mHeader.setVisibility(View.VISIBLE);
            mVideoHeader.setVisibility(View.GONE);
            // 绑定书籍基本信息
            bindBookInfo(data.getBookInfoDTO());
        } else {
            mHeader.setVisibility(View.GONE);
            mVideoHeader.setVisibility(View.VISIBLE);
            // 绑定视频信息
            bindVideoInfo(data.getBookInfoDTO());
        }
        // Score, hotness and hot comment are bound under both header layouts.
        bindScoreInfo(data.getBookInfoDTO());
    }

    /**
     * 绑定书籍详细信息
     */
    void bindBookInfo(BookDetailInfo info) {
        if (info == null) return;

        // 加载封面位图
        Glide.with(context)
                .asBitmap()
                .load(info.getBookLogoUrl())
                .into(new HeaderBackgroundTarget(BookDetailActivity.this));

        // The same cover URL is loaded twice: above as a raw bitmap into HeaderBackgroundTarget
        // for the header background, and here with 5dp corners (converted to pixels) into the
        // cover view.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5f)));
        Glide.with(context)
                .load(info.getBookLogoUrl())
                .apply(options)
                .into(mBookCover);

        mBookName.setText(info.getBookName());
        // 作者、更新状态、章节
        String asdFormat = getString(R.string.book_asd_placeholder);
        // 作者超过10个字时截断
        String author = info.getBookAuthor().length() > 10
                ? info.getBookAuthor().substring(0, 10).concat("...") : info.getBookAuthor();
        // The author is cut at 10 characters, so an 11-character name shows its first 10 plus
        // "...", while a 10-character name is shown whole. bookFinish 0 picks the finished_already
        // string and any other value picks finished_loading. The placeholder is filled with
        // author, state and getBookNum, in that order.
        String asd = info.getBookFinish() == 0
                ? String.format(asdFormat, author, getString(R.string.finished_already), info.getBookNum())
                : String.format(asdFormat, author, getString(R.string.finished_loading), info.getBookNum());
        mBookASD.setText(asd);

        // 种类
        String cat = info.getCategory();
        if (!TextUtils.isEmpty(cat)) {
            // The category is a comma-separated list of integer indexes into
            // CategoryNames.CATETORIES. For example, "2,5" shows the names at indexes 2 and 5
            // joined by "·". Only lists of one to three entries set the text; with four or more,
            // the view keeps its old text. A non-numeric entry makes parseInt throw
            // NumberFormatException.
            String[] cats = cat.split(",");
            if (cats.length == 1) {
                mCategoryTv.setText(CategoryNames.CATETORIES[Integer.parseInt(cats[0])]);
            } else if (cats.length == 2) {
                String first = CategoryNames.CATETORIES[Integer.parseInt(cats[0])];
                String second = CategoryNames.CATETORIES[Integer.parseInt(cats[1])];
                mCategoryTv.setText(first + "·" + second);
            } else if (cats.length == 3) {
                String first = CategoryNames.CATETORIES[Integer.parseInt(cats[0])];
                String second = CategoryNames.CATETORIES[Integer.parseInt(cats[1])];
                String third = CategoryNames.CATETORIES[Integer.parseInt(cats[2])];
                mCategoryTv.setText(first + "·" + second + "·" + third);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        // The base activity inflates this layout.
        return R.layout.activity_bookdetail;
    }

    /**
     * 绑定视频详细信息
     */
    void bindVideoInfo(BookDetailInfo info) {
        if (info == null) return;
        // 请求视频地址
        int videoId = info.getVideoId();
        // The reply arrives in onRequestVideoDetail, which configures the player, so presenter
        // must already exist here.
        presenter.requestVideoDetail(videoId);

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(5f)));
        Glide.with(context)
                .load(info.getBookLogoUrl())
                .apply(options)
                .into(mVideoCover);
        mVideoName.setText(info.getBookName());
        // 作者超过10个字时截断
        String author = info.getBookAuthor().length() > 10
                ? info.getBookAuthor().substring(0, 10).concat("...") : info.getBookAuthor();
        // Uses the same 10-character truncation as the plain header, followed by the author suffix
        // string.
        mVideoAuthor.setText(author + getString(R.string.book_author_sufix));

        String cat = info.getCategory();
        // Uses the same finish mapping as bindBookInfo: 0 gives finished_already, anything else
        // gives finished_loading.
        String state = getString(info.getBookFinish() == 0 ? R.string.finished_already : R.string.finished_loading);
        String category = "";
        if (!TextUtils.isEmpty(cat)) {
            String[] cats = cat.split(",");
            // Only the first listed category is shown here. For example, "3,7" shows just the name
            // at index 3.
            category = CategoryNames.CATETORIES[Integer.parseInt(cats[0])];
        }

        String format = getString(R.string.book_asd_placeholder);
        // Reuses the plain header's placeholder, but the first slot holds the category instead of
        // the author. With no category, that slot is the empty string.
        String videoState = String.format(format, category, state, info.getBookNum());
        mVideoState.setText(videoState);
    }

    /**
     * 绑定评分信息
     */
    void bindScoreInfo(BookDetailInfo info) {
        // The two formatted strings below are split by character position from their ends, so the
        // emphasis only lands on the number if the placeholder resources keep a fixed-length tail.
        String bookRankingFormat = getString(R.string.book_score_placeholder);
        // 总评分
        String bookRanking = String.format(bookRankingFormat, info.getBookScore());

        String bookHotnessFormat = getString(R.string.book_discussion_placeholder);
        // 热度
        String bookHotness = String.format(bookHotnessFormat, info.getHotness());

        SpannableString ranking = new SpannableString(bookRanking);
        // Everything except the last two characters gets the first color and 22dp text (the true
        // flag means dip units); the last two get the second color. For example, a 5-character
        // string is emphasized over [0,3) and tinted over [3,5).
        ranking.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8700)), 0, bookRanking.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ranking.setSpan(new AbsoluteSizeSpan(22, true), 0, bookRanking.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ranking.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8A06)), bookRanking.length() - 2, bookRanking.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookRanking.setText(ranking);

        SpannableString hotness = new SpannableString(bookHotness);
        // Same scheme as the score, but the tail is three characters. For example, an 8-character
        // string is emphasized over [0,5) and tinted over [5,8).
        hotness.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8700)), 0, bookHotness.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotness.setSpan(new AbsoluteSizeSpan(22, true), 0, bookHotness.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hotness.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8A06)), bookHotness.length() - 3, bookHotness.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBookHotness.setText(hotness);

        // 绑定书评
        if (TextUtils.isEmpty(info.getHotComment())) {
            // A null or empty hot comment hides the view so it takes no space.
            mHotComment.setVisibility(View.GONE);
        } else {
            mHotComment.setVisibility(View.VISIBLE);
            mHotComment.setText(info.getHotComment());
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        // The page draws its own title bar (fl_detail_title), which ImmersionBar pads for the
        // status bar in initViews.
        return false;
    }

    @Override
    protected void initViews() {
        // Binding must come first, because initTabListener below uses mTabLayout. The unbinder is
        // handed to the base class.
        setUnBinder(ButterKnife.bind(this));
        // 初始化处理沉浸式状态栏
        ImmersionBar.with(this)
                .titleBar(R.id.fl_detail_title)
                .init();
        // 初始化TabLayout
        initTabListener();
    }

    @Override
    public String getPageName() {
        // This name is sent as the page argument in the click reports.
        return "书籍详情页";
    }

    @Override
    protected void loadData() {
        // The base load runs even when no id was resolved.
        super.loadData();
        if (-1 == bookId) return;
        // Creating the presenter only once lets repeated loadData calls reuse it.
        if (null == presenter) presenter = new BookDetailPresenterImpl<>(this);
        // These two requests answer through onRequestBookDetail and onRequestLeaderboardTop10.
        presenter.requestBookDetail(bookId);
        presenter.requestLeaderboardTop10(bookId);
    }

    @Override
    protected void onNetworkChanged(BusEvent event) {
        super.onNetworkChanged(event);
        Bundle bundle = event.getData();
        switch (event.getEventType()) {
            case 20:
                // Event type 20 carries an add-to-shelf outcome under "addShelfResult", and the
                // button is synced to it.
                joinedBookshelf = bundle.getBoolean("addShelfResult");
                updateBookshelfState(joinedBookshelf);
                break;
        }
    }

    @OnClick({R.id.iv_detail_back, R.id.iv_detail_share,
            R.id.tv_add_bookshelf, R.id.tv_detail_begin_read})
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.iv_detail_share:
                showShareDialog();
                break;
            case R.id.tv_add_bookshelf:
                reporter.reportClickEvent("点击加入书架", String.valueOf(bookId), getPageName());
                // The outcome comes back through onRequestAddToShelf.
                presenter.requestAddToShelf(bookId);
                break;
            case R.id.tv_detail_begin_read:
                reporter.reportClickEvent("点击开始阅读", String.valueOf(bookId), getPageName());
                // The current shelf flag is passed so the reader starts with the same state.
                XReaderProxyActivity.startActivity(BookDetailActivity.this, bookId, joinedBookshelf, -1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The id may arrive as an int extra or as a string extra, and it is resolved before
        // super.onCreate, which loads the page. A page with no usable id still runs
        // super.onCreate, as every activity must, loads nothing and finishes. -1 means "no id": a
        // missing or empty string, a string that fails to parse, and the literal "-1" are all
        // rejected the same way. For example, "42" becomes 42.
        bookId = getIntent().getIntExtra("bookId", -1);
        if (-1 == bookId) {
            String bookIdStr = getIntent().getStringExtra("bookId");
            if (TextUtils.isEmpty(bookIdStr)) {
                ToastUtils.makeToast("无效的书籍ID").show();
                super.onCreate(savedInstanceState);
                finish();
                return;
            } else {
                try {
                    bookId = Integer.valueOf(bookIdStr);
                } catch (Exception ignore) {}

                if (-1 == bookId) {
                    ToastUtils.makeToast("无效的书籍ID").show();
                    super.onCreate(savedInstanceState);
                    finish();
                    return;
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The stored play position for this URL is reset to 0, and the player is released only if
        // it was bound.
        super.onDestroy();
        if (!TextUtils.isEmpty(videoUrl))
            XVideoUtil.savePlayPosition(context, videoUrl, 0);
        if (null != mVideoView)
            mVideoView.release();
    }

    @Override
    public void onRequestAddToShelf(boolean succeed) {
        // A failed request sets the flag to false, which re-enables the button. Posting
        // BusEvent(1) notifies other subscribers after local state is updated.
        joinedBookshelf = succeed;   // 更新状态
        updateBookshelfState(succeed);
        // 发布事件
        EventBus.getDefault().post(new BusEvent(1));
    }

    @Override
    public void onRequestBookDetail(BookDetailData data) {
        // A null reply is ignored, so the loading state stays on screen.
        if (null != data) {
            hideLoading();
            showContent();

            // The server's id replaces the intent id, and every later request, tab fragment and
            // share link uses it.
            bookId = data.getBookInfoDTO().getId();
            // A joinBookshelf value of 1 means the book is already on the shelf; any other value
            // means it is not.
            joinedBookshelf = data.getBookInfoDTO().getJoinBookshelf() == 1;
            bookFinish = data.getBookInfoDTO().getBookFinish();
            bookName = data.getBookInfoDTO().getBookName();
            bookLogoUrl = data.getBookInfoDTO().getBookLogoUrl();
            bookSummary = data.getBookInfoDTO().getBookSummary();
            newChapterPos = data.getNewChapterPos();

            mTitleTv.setText(bookName);
            // 绑定书籍详情
            bindBookDetail(data);
            // 更新书架状态
            if (data.getBookInfoDTO().getJoinBookshelf() == 1)
                updateBookshelfState(true);
            else updateBookshelfState(false);
            // 绑定选项卡
            initTabsAndPager();
            // 滚动处理
            mHeaderContainer.post(this::initHeaderBehavior);
        }
    }

    @Override
    public void onRequestLeaderboardTop10(LeaderboardItem data) {
        if (null == data) {
            mLeaderboardTop.setVisibility(View.GONE);
        } else {
            mLeaderboardTop.setVisibility(View.VISIBLE);
            String tempStr = String.format(getString(R.string.leaderboard_top_placeholder), data.getLeaderboardName(), data.getOrder());
            // 排名数字的起始位置
            int start = 0;
            // The span starts where the order digits begin and ends one character before the
            // string ends. For example, order 3 in a 10-character string colors [8,9), and order
            // 12 colors [7,9).
            if (data.getOrder() >= 10)
                start = tempStr.length() - 3;
            else
                start = tempStr.length() - 2;
            // 设置颜色
            SpannableString ranking = new SpannableString(tempStr);
            ranking.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8700)), start, ranking.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mLeaderboardTop.setText(ranking);
        }
    }

    // 视频播放
    @Override
    public void onRequestVideoDetail(VideoDetail data) {
        mVideoView.setPlayerType(111);
        // Kept so onDestroy can reset this URL's saved play position.
        videoUrl = data.getVideoUrl();
        mVideoView.setUp(data.getVideoUrl(), null);
        // The controller receives the book id and shelf flag as they are at this moment; later
        // shelf changes are not passed to it.
        VideoPlayerController controller = new VideoPlayerController(
                context,
                bookId,
                data.getVideoUrl(),
                joinedBookshelf);
        // The video's default image goes into the controller's image view, with the header
        // placeholder shown until it loads.
        Glide.with(context)
                .load(data.getVideoDefaultImg())
                .placeholder(R.drawable.bookdetail_default_header_bg)
                .into(controller.imageView());
        mVideoView.setController(controller);
        controller.start();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback restarts only if it was playing or buffering when the page stopped.
        if (wasPlayingVideo) mVideoView.restart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Buffering counts as playing here, so a video paused mid-buffer also resumes on return.
        wasPlayingVideo = mVideoView.isPlaying() || mVideoView.isBufferingPlaying();
        if (null != mVideoView && mVideoView.isPlaying()) mVideoView.pause();
    }

    /**
     * 更新书架状态
     */
    private void updateBookshelfState(boolean addSucceed) {
        // The joined state disables the button so the book cannot be added twice. The other state
        // restores the default icon, text and color and re-enables it.
        if (addSucceed) {
            mAddBookshelfAc.setEnabled(false);
            setLeftDrawable(mAddBookshelfAc, R.mipmap.ic_add_to_shelf_completed);
            mAddBookshelfAc.setText(R.string.already_in_shelf);
            mAddBookshelfAc.setTextColor(getResources().getColor(R.color.color_DDDDDD));
            mAddBookshelfAc.setEnabled(false);
        } else {
            setLeftDrawable(mAddBookshelfAc, R.mipmap.ic_add_to_shelf);
            mAddBookshelfAc.setText(R.string.add_to_shelf);
            mAddBookshelfAc.setTextColor(getResources().getColor(R.color.color_505050));
            mAddBookshelfAc.setEnabled(true);
        }
    }

    /**
     * 设置左侧Drawable
     */
    private void setLeftDrawable(TextView view, int resId) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without bounds the icon would not be drawn.
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable == null) return;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 初始化滚动监听
     */
    private void initHeaderBehavior() {
        HeaderBehavior headerBehavior = null;
        ContentBehavior contentBehavior = null;
        NavigationBehavior navigationBehavior = null;

        // Each behavior is read from CoordinatorLayout params, so the casts depend on the layout
        // attaching these behavior types to these views.
        navigationBehavior = (NavigationBehavior) ((CoordinatorLayout.LayoutParams) findViewById(R.id.fl_detail_title).getLayoutParams()).getBehavior();
        navigationBehavior.setDependsLayoutId(R.id.detail_header_container);

        headerBehavior = (HeaderBehavior) ((CoordinatorLayout.LayoutParams) mHeaderContainer.getLayoutParams()).getBehavior();
        // The negative header height lets the header scroll up by its full height. For example, a
        // 600px header gets a range of -600.
        headerBehavior.setHeaderOffsetRange(-mHeaderContainer.getHeight());
        headerBehavior.setCouldScrollOpen(true);
        // Header state changes are reported through HeaderCallback, which holds this activity.
        headerBehavior.setPagerStateListener(new HeaderCallback(this));

        contentBehavior = (ContentBehavior) ((CoordinatorLayout.LayoutParams) findViewById(R.id.ll_detail_content).getLayoutParams()).getBehavior();
        contentBehavior.setDependsLayoutId(R.id.detail_header_container);
        // The content stops just below the navigation bar and status bar. For example, a 144px nav
        // height plus a 72px status bar gives a final Y of 216.
        contentBehavior.setFinalY(getResources().getDimensionPixelOffset(R.dimen.detail_nav_height) + ScreenUtils.getStatusBarHeight(context));
    }

    /**
     * 初始化TAB切换监听
     */
    private void initTabListener() {
        // The listener is attached in initViews, before any tab exists, and handles selections
        // once tabs are added.
        mTabLayout.addOnTabSelectedListener(new BookDetailTabListener(this));
    }

    /**
     * 创建TAB选项
     */
    private void initTabsAndPager() {
        // The tab order must match the fragment order below, because the tab listener and the
        // pager listener map positions one to one.
        mTabLayout.addTab(mTabLayout.newTab().setText("简介"));
        mTabLayout.addTab(mTabLayout.newTab().setText("目录"));
        mFragments = new ArrayList<>();
        mFragments.add(IntroductionFragment.newInstance(bookId));
        mFragments.add(CatalogFragment.newInstance(bookId, newChapterPos, bookFinish));
        // 设置ViewPager
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.setAdapter(new BookDetailPagerAdapter(BookDetailActivity.this, getSupportFragmentManager()));
    }

    /**
     * 显示分享窗口
     */
    private void showShareDialog() {
        ShareInfo info = new ShareInfo();
        info.setActivity(BookDetailActivity.this);
        info.setImgUrl(bookLogoUrl);
        // The share link carries the current book id plus share=1.
        info.setLinkUrl("http://share.example/#/details?id=" + bookId + "&share=1");
        info.setTitle(bookName);
        info.setContent(bookSummary);
        ShareDialog dialog = new ShareDialog(BookDetailActivity.this, info);
        dialog.setShareItemClickListener(type -> {
            // 点击分享后，去请求次数接口
            String sessionId = AppPreferences.getInstance().getString("sessionId", "");
            // The share-count request is sent only when a session id is stored.
            if (!TextUtils.isEmpty(sessionId)) presenter.requestSendShare(sessionId);

            String shareType = "";
            // Types 0, 1 and 2 map to WeChat, WeChat Moments and QQ; any other value is reported
            // as Qzone.
            if (type == 0)
                shareType = getString(R.string.wechat);
            else if (1 == type)
                shareType = getString(R.string.wechat_circle);
            else if (2 == type)
                shareType = getString(R.string.qq);
            else
                shareType = getString(R.string.qzone);

            Map<String, String> map = new HashMap<>(16);
            map.put("bookId", String.valueOf(bookId));
            map.put("sharePlatform", shareType);
            // Umeng's "book_share" event records the book id and the platform name.
            MobclickAgent.onEvent(context, "book_share", map);
            reporter.reportBookShare(bookId, bookName);
            // The same share is also sent to the app's own reporter, both as a book share and as a
            // click event.
            reporter.reportClickEvent("分享", shareType, "书籍详情页");
        });
        dialog.showDialog();
    }

}
