/*
 * Shows the user's bookshelf as a three-column grid inside a state layout that switches between
 * content, empty, loading and error views, and drives it through a presenter that answers through
 * the onRequest callbacks. lazyLoad asks the presenter for shelf data; onRequestBookShelfData
 * either fills the grid or shows the empty state, which pages in hot recommendations as the user
 * scrolls to the bottom. Edit mode, the select-all toggle and the delete bar share selectedCount,
 * which each select or deselect path adjusts before refreshing the delete button and select-all
 * text. Tapping a book outside edit mode lays two overlay views from MainActivity over its cell
 * and runs a scale and a flip animation. onAnimationEnd then opens the reader; when the fragment
 * becomes visible again the same animations run reversed and the overlays are hidden.
 */
package com.dravara.gudong.ui.main.shelf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.qb.gudong.R;
import com.dravara.common.event.BusEvent;
import com.dravara.common.status.StateLayout;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.StatusBarUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.anim.FlipAnimation;
import com.dravara.gudong.anim.ReversibleScaleAnimation;
import com.dravara.gudong.common.RecyclerViewSpacesItemDecoration;
import com.dravara.gudong.model.HomeBookInfo;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.BookShelfItem;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.ui.base.BaseStateFragment;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.main.shelf.adapter.NewBookshelfAdapter;
import com.dravara.gudong.ui.main.shelf.adapter.ShelfRvDecoration;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.ui.search.SearchActivity;
import com.selrelio.x.reader.data.settings.AppSettings;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架
 *
 */
public class BookshelfFragment extends BaseStateFragment implements BookshelfView, Animation.AnimationListener {
    // 动画
    private ReversibleScaleAnimation scaleAnimation;
    /**
     * Both animations are rebuilt for each opened book in prepareAnimations and reused, reversed,
     * by onFragmentVisible; they stay null until a book has been opened.
     */
    private FlipAnimation flipAnimation;
    // 点击的书籍
    private BookShelfItem clickedBook;
    @BindView(R.id.rv_bookshelf)
    PullZoomRecyclerView mShelfRv;
    @BindView(R.id.tv_select_all)
    TextView mAllSelectedTv;
    @BindView(R.id.tv_manage_finished)
    TextView mManageFinishedTv;
    @BindView(R.id.iv_shelf_sign)
    ImageView mSignIv;
    @BindView(R.id.iv_shelf_search)
    ImageView mSearchIv;
    @BindView(R.id.iv_shelf_more)
    ImageView mMoreIv;
    @BindView(R.id.bookshelf_loading)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.fl_toolbar)
    FrameLayout mToolbar;
    @BindView(R.id.tv_shelf_title)
    TextView mTitleTv;
    @BindView(R.id.fl_shelf_sign)
    FrameLayout mSignLayout;
    private BasePopupView morePopup;
    // 书架adapter
    NewBookshelfAdapter shelfAdapter;
    // 书架presenter
    BookshelfPresenterImpl<BookshelfFragment> presenter;
    // 是否没有数据
    boolean hasNoData = false;
    /**
     * True while the user is choosing books to delete; item clicks then toggle selection instead
     * of opening a book.
     */
    private boolean editMode = false;
    /**
     * Mirrors the select-all button's state; the tv_select_all click flips it and
     * updateSelectAllText recomputes it from selectedCount.
     */
    private boolean allSelected = false;

    // 删除按钮
    private ViewGroup deleteContainer = null;
    private TextView deleteTv;
    List<Integer> deletedIds = new ArrayList<>();
    // 热门推荐
    private RecyclerView hotRecommendRv;
    /**
     * Paging state for hot recommendations: pageNo is bumped by the scroll listener and then
     * overwritten with the page the result reports, and totalPages from the latest result caps
     * further requests.
     */
    private int pageNo = 1;
    private int totalPages = 1;
    /**
     * Backing list shared with hotRecommendAdapter; page 1 replaces its contents and later pages
     * append, so the adapter is notified after every change.
     */
    private List<Book> recommendBooks = new ArrayList<>();
    private BaseQuickAdapter<Book, BaseViewHolder> hotRecommendAdapter;
    PullRefreshLayout refreshLayout;

    /**
     * Set once the opening animation has finished and the reader has started; while true, the next
     * onFragmentVisible plays the animations backwards and onAnimationEnd then clears it.
     */
    private boolean animationReversed = false;

    /**
     * Shows or hides the delete bar, which lives in the activity's layout rather than the
     * fragment's; the lookup and click wiring happen only on the first call. A visible bar
     * disables the activity's radio group and a hidden one re-enables it. The delete button is
     * refreshed on every call, which relies on deleteTv having been found here first.
     */
    void setDeleteBarVisible(int visibility) {
        if (deleteContainer == null) {
            deleteContainer = getActivity().findViewById(R.id.shelf_manager_delete_container);
            deleteContainer.setOnClickListener(view -> {
                // Taps with nothing selected do nothing; updateDeleteButton also disables the
                // container in that case.
                if (selectedCount <= 0) {
                    return;
                }

                // Joins the selected ids with a trailing comma for the click report, e.g. ids 4
                // and 9 give "4,9,".
                StringBuilder sb = new StringBuilder();
                for (Integer id : shelfAdapter.getSelectedBookIds()) {
                    sb.append(id);
                    sb.append(",");
                }
                statsReporter.reportClickEvent("点击书架删除按钮", sb.toString(), "");

                showDeleteDialog();
            });
            deleteTv = deleteContainer.findViewById(R.id.shelf_manager_delete_tv);

        }
        deleteContainer.setVisibility(visibility);
        // The white background is applied only when showing the bar; hiding leaves the colour as
        // it was.
        if (visibility == View.VISIBLE) {
            deleteContainer.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (visibility != View.VISIBLE) {
            ((MainActivity) activity).RadioGroupEnable(true);
        } else {
            ((MainActivity) activity).RadioGroupEnable(false);
        }

        updateDeleteButton();
    }

    /**
     * Places the two MainActivity overlays exactly over the tapped cell and gives the content
     * overlay a solid bitmap in the reader's page background colour. The cover overlay gets the
     * book cover through Glide. It then starts the scale on the content overlay and the flip on
     * the cover. The book is kept in clickedBook so onAnimationEnd knows which one to open.
     */
    private void startOpenAnimation(View view, BookShelfItem book) {
        clickedBook = book;
        getMainActivity().mFirst.setVisibility(View.VISIBLE);
        getMainActivity().mContent.setVisibility(View.VISIBLE);

        // 设置动画的坐标
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int width = view.getWidth();
        int height = view.getHeight();
        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) getMainActivity().mFirst.getLayoutParams();
        // Both overlays are given this same LayoutParams object, so they get identical position
        // and size.
        layoutParams.leftMargin = location[0];
        // Turns the window y of the tapped cell into a top margin for the overlay, relative to the
        // window position of the overlay's parent.
        int[] parentLocation = new int[2];
        ((View) getMainActivity().mFirst.getParent()).getLocationInWindow(parentLocation);
        layoutParams.topMargin = location[1] - parentLocation[1];
        layoutParams.width = width;
        layoutParams.height = height;
        getMainActivity().mFirst.setLayoutParams(layoutParams);
        getMainActivity().mContent.setLayoutParams(layoutParams);

        // 设置颜色
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // A cell-sized bitmap filled with the current page style's background colour; scaling it
        // up fills the screen with that colour.
        bitmap.eraseColor(getResources().getColor(AppSettings.getInstance().getPageStyle().getBgColor()));
        getMainActivity().mContent.setImageBitmap(bitmap);

        // 设置封面
        com.bumptech.glide.Glide.with(activity)
                .load(book.getBookLogoUrl())
                .into(getMainActivity().mFirst);

        // 动画
        prepareAnimations(view, location);
        LogUtils.e(
                "left:" + getMainActivity().mFirst.getLeft()
                        + "top:" + getMainActivity().mFirst.getTop());
        // Clearing first makes each view start from its unanimated state even if an earlier
        // animation was left filled.
        getMainActivity().mContent.clearAnimation();
        getMainActivity().mContent.startAnimation(scaleAnimation);
        getMainActivity().mFirst.clearAnimation();
        getMainActivity().mFirst.startAnimation(flipAnimation);
    }

    /**
     * 设置动画
     *
     * @param view     view
     * @param location location
     */
    private void prepareAnimations(View view, int[] location) {
        float cardWidth;
        float cardHeight;
        cardWidth = view.getWidth();
        cardHeight = view.getHeight();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        float screenWidth = displayMetrics.widthPixels;
        float screenHeight = displayMetrics.heightPixels;
        // The larger of the width and height ratios is used, so the scaled cell covers the whole
        // screen in both directions; a 300×450 cell on a 1080×2340 screen gives 3.6 and 5.2, so
        // 5.2.
        float scaleX = screenWidth / cardWidth;
        float scaleY = screenHeight / cardHeight;
        scaleX = scaleX > scaleY ? scaleX : scaleY;

        // Both animations pivot at the cell's window position and share the factor and the 800 ms
        // duration. fillAfter keeps the enlarged end state until cleared. Only the scale animation
        // carries the listener, and onAnimationEnd checks that both have ended.
        scaleAnimation = new ReversibleScaleAnimation(location[0], location[1], scaleX, false);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(800);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(this);

        flipAnimation = new FlipAnimation(activity, -180, 0, location[0], location[1], scaleX, true);
        flipAnimation.setDuration(800);
        flipAnimation.setFillAfter(true);
        flipAnimation.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Number of books currently selected: the click handlers add and subtract one, select-all sets
     * it to the data size or zero, and setEditMode and a successful delete reset it to zero.
     */
    private int selectedCount = 0;

    /**
     * 设置是否编辑
     *
     * @param isEdit isEdit
     */
    final void setEditMode(boolean isEdit) {
        // Every switch zeroes the count, so entering or leaving edit mode starts with nothing
        // counted.
        selectedCount = 0;
        editMode = isEdit;
        if (isEdit) {
            mAllSelectedTv.setText(R.string.select_all);
        }
        mAllSelectedTv.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mSearchIv.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mManageFinishedTv.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mMoreIv.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // The title bar controls change before this check, so they update even before
        // initShelfRecycler has created the adapter.
        if (shelfAdapter == null) return;
        shelfAdapter.setEditMode(isEdit);
    }

    /**
     * Dark icons and text are for the white toolbar, white ones for the transparent toolbar at the
     * top of the grid; the finish-managing text takes the same colour as the title.
     */
    private void updateTitleBarStyle(boolean isDark) {
        int colorResId;
        if (isDark) {
            mSearchIv.setImageResource(R.mipmap.ic_search_black);
            mAllSelectedTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTitleTv.setTextColor(getResources().getColor(R.color.color_333333));
            colorResId = R.color.color_333333;
            mMoreIv.setImageResource(R.mipmap.ic_shelf_more_black);
            mSignIv.setImageResource(R.mipmap.icon_sign);
        } else {
            mSearchIv.setImageResource(R.mipmap.ic_search_white);
            mAllSelectedTv.setTextColor(getResources().getColor(android.R.color.white));
            mTitleTv.setTextColor(getResources().getColor(android.R.color.white));
            colorResId = android.R.color.white;
            mMoreIv.setImageResource(R.mipmap.ic_shelf_more_white);
            mSignIv.setImageResource(R.mipmap.ic_sign_white);
        }

        mManageFinishedTv.setTextColor(getResources().getColor(colorResId));
    }

    // MainActivity
    private MainActivity getMainActivity() {
        // Precondition: the host activity is a MainActivity, otherwise the cast throws
        // ClassCastException.
        return (MainActivity) activity;
    }

    /**
     * 初始化EmptyView
     */
    private void initEmptyView() {
        // Runs each time the empty state is shown. The empty view itself is the pull-to-refresh
        // layout, and its header and refresh listener are set on every call. The scroll listener
        // and recommendation list are built only on the first call; later calls just empty the
        // list so page 1 can refill it.
        View view = loadingView.getEmptyDataView();
        if (refreshLayout == null) {
            refreshLayout = (PullRefreshLayout) view;
        }
        refreshLayout.setHeaderView(LayoutInflater.from(activity).inflate(R.layout.common_fresh_header, null));
        refreshLayout.setOnRefreshListener(new ShelfRefreshListener(this));
        if (hotRecommendRv == null) {
            NestedScrollView scroll = view.findViewById(R.id.empty_shelf_scroll);
            LinearLayout ll_loading = view.findViewById(R.id.ll_loading);
            TextView tv_load_finished = view.findViewById(R.id.tv_load_finished);

            scroll.setNestedScrollingEnabled(true);
            scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Fires only when the scroll is exactly at the bottom, child height minus viewport
                // height. pageNo is bumped before the check: with totalPages 3 and pageNo 3,
                // reaching the bottom makes it 4 and shows the finished text instead of
                // requesting.
                if (scrollY == scroll.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    pageNo++;
                    if (pageNo <= totalPages) {
                        ll_loading.setVisibility(View.VISIBLE);
                        tv_load_finished.setVisibility(View.GONE);
                        // Requests the next page; onRequestRecommendBooks then sets pageNo and
                        // totalPages from the result.
                        presenter.requestRecommendBooks(0, pageNo, 10, 3);
                    } else {
                        ll_loading.setVisibility(View.GONE);
                        tv_load_finished.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Pads the header by the status bar height so its content starts below the status bar.
            view.findViewById(R.id.ll_empty_shelf_header).setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
            // 热门推荐
            initHotRecommend();
        } else {
            if (hotRecommendAdapter != null) {
                recommendBooks.clear();
                hotRecommendAdapter.notifyDataSetChanged();
            }
        }

        // 去书城
        View goBookstore = view.findViewById(R.id.tv_go_library);
        goBookstore.setOnClickListener(view1 -> goToLibrary());
    }

    /**
     * 初始化热门推荐
     */
    private void initHotRecommend() {
        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView, whose
        // bottom-of-scroll listener drives paging. A tap opens BookDetailActivity with the book's
        // id under "bookId".
        hotRecommendRv = loadingView.getRootLayout().findViewById(R.id.rv_hot_recommend);
        hotRecommendRv.setNestedScrollingEnabled(false);
        hotRecommendRv.setLayoutManager(new LinearLayoutManager(activity));
        hotRecommendRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(
                RecyclerViewSpacesItemDecoration.Edge.TOP, ScreenUtils.dp2px(19), true));
        hotRecommendAdapter = new HotRecommendAdapter(this, R.layout.item_hot_recommend_book, recommendBooks);
        hotRecommendAdapter.setOnItemClickListener((adapter, view1, position) -> {
            int bookId = ((Book) adapter.getData().get(position)).getId();
            Intent intent = new Intent(activity, BookDetailActivity.class);
            intent.putExtra("bookId", bookId);
            startActivity(intent);
        });
        hotRecommendRv.setAdapter(hotRecommendAdapter);
    }

    /**
     * 配置适配器
     */
    private void initShelfRecycler() {
        // The adapter is created only once; listeners, decoration, layout manager, footer and span
        // lookup are attached on every call.
        if (shelfAdapter == null) {
            shelfAdapter = new NewBookshelfAdapter(activity);
        }
        shelfAdapter.setPullZoomView(mShelfRv);
        shelfAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position 0 is the full-width first item; its taps are handled by the child-click
            // listener below instead.
            if (position == 0) {
                return;
            }

            BookShelfItem item = (BookShelfItem) adapter.getData().get(position);
            if (editMode) {
                // Selection toggles in place and the count moves with it, so the delete button and
                // select-all text stay in step.
                if (!item.isSelected()) {
                    selectedCount++;
                    shelfAdapter.setShelfItemSelectMode(position, true);
                } else {
                    selectedCount--;
                    shelfAdapter.setShelfItemSelectMode(position, false);
                }

                updateDeleteButton();
                updateSelectAllText();
            } else {
                startOpenAnimation(view, (BookShelfItem) adapter.getData().get(position));
            }
        });

        // 设置子视图的点击事件
        shelfAdapter.setOnItemChildClickListener((itemView, childView, position, item) -> {
            // On the first item's cover, edit mode toggles selection and returns, while outside
            // edit mode the switch breaks out and the book opens. The read button reports a click
            // and then also opens the book. Any other child does nothing.
            switch (childView.getId()) {
                case R.id.first_book_cover: {
                    if (!editMode) {
                    } else {
                        if (!item.isSelected()) {
                            selectedCount++;
                            shelfAdapter.setShelfItemSelectMode(position, true);
                        } else {
                            selectedCount--;
                            shelfAdapter.setShelfItemSelectMode(position, false);
                        }

                        updateDeleteButton();
                        updateSelectAllText();
                        return;
                    }
                    break;
                }
                case R.id.tv_first_book_read_action: {
                    statsReporter.reportClickEvent("点击开始阅读", String.valueOf(item.getBookId()), "书架页面");

                    break;
                }
                default: {
                    return;
                }
            }

            startOpenAnimation(itemView, item);
        });

        // Three columns; the span lookup gives position 0 all three, so it fills a row and the
        // books follow three to a row.
        mShelfRv.getRecyclerView().addItemDecoration(new ShelfRvDecoration(ScreenUtils.dp2px(16)));
        mShelfRv.setLayoutManager(new GridLayoutManager(activity, 3));

        // The add-book footer flows as a grid cell after the last book instead of taking a full
        // row, and tapping it goes to the library.
        View foot = LayoutInflater.from(activity).inflate(R.layout.item_shelf_add, null);
        foot.setOnClickListener(v -> goToLibrary());
        shelfAdapter.addFooterView(foot);
        shelfAdapter.setFooterViewAsFlow(true);
        shelfAdapter.setGridSpanSizeLookup((manager, index, position) -> {
            if (position == 0) {
                return 3;
            } else {
                return 1;
            }
        });

        mShelfRv.setAdapter(shelfAdapter);
    }

    /**
     * 去书城
     */
    private void goToLibrary() {
        // Switches MainActivity to fragment 0 and checks the library tab; other hosts only get the
        // click report.
        statsReporter.reportClickEvent("点击添加书籍", "", "");
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).changeFragment(0);
            ((MainActivity) activity).libraryChecked();
        }
    }

    /**
     * 删除提示
     */
    private void showDeleteDialog() {
        // A new confirmation popup is built on every call and is given this fragment so it can act
        // on the confirmation.
        new com.lxj.xpopup.XPopup.Builder(activity)
                .asCustom(new DeleteConfirmPopup(this, activity))
                .show();
    }

    /**
     * 空书架
     */
    private void showEmptyState() {
        // The empty layout is not covered by the grid's scroll listener, so the toolbar is forced
        // solid white with dark icons and the edit controls are hidden.
        showEmptyDataView();
        mToolbar.setBackgroundColor(Color.WHITE);
        updateTitleBarStyle(true);

        mAllSelectedTv.setVisibility(View.GONE);
        mSearchIv.setVisibility(View.VISIBLE);
        mManageFinishedTv.setVisibility(View.GONE);
        mMoreIv.setVisibility(View.VISIBLE);

        initEmptyView();
    }

    /**
     * 点击菜单
     */
    private void showMorePopup() {
        // The popup is built once, anchored to the more icon with dragging off, and reused on
        // later taps.
        if (morePopup == null) {
            morePopup = new com.lxj.xpopup.XPopup.Builder(activity)
                    .atView(mMoreIv)
                    .enableDrag(false)
                    .asCustom(new ShelfPopupMenu(this, activity));
        }
        morePopup.show();
    }

    /**
     * 删除按钮状态
     */
    private void updateDeleteButton() {
        // Container and text are enabled only with at least one selection; then the text is the
        // delete_placeholder format filled with the count, e.g. 3 for three books.
        deleteContainer.setEnabled(selectedCount > 0);
        if (selectedCount <= 0) {
            deleteTv.setEnabled(false);
            deleteTv.setText(R.string.delete);
        } else {
            deleteTv.setEnabled(true);
            deleteTv.setText(String.format(getString(R.string.delete_placeholder), selectedCount));
        }
    }

    /**
     * 全选文本
     */
    private void updateSelectAllText() {
        // Select-all stores size in selectedCount (see tv_select_all), so "all selected" is
        // tested against the same size. With 5 items, select-all sets 5 and this branch shows
        // the cancel text. Both places must change together.
        if (selectedCount >= shelfAdapter.getData().size()) {
            allSelected = true;
            mAllSelectedTv.setText(R.string.cancel_select_all);
        } else {
            allSelected = false;
            mAllSelectedTv.setText(R.string.select_all);
        }
    }

    @Override
    protected void lazyLoad() {
        // Creates the presenter on first load; retries from the error views also land here.
        // Without a network, no request is made: the loading overlay is hidden and the
        // network-error view shown.
        if (presenter == null) {
            presenter = new BookshelfPresenterImpl<>(this);
        }
        if (isNetworkConnected()) {
            presenter.getShelfData();
        } else {
            hideLoading();
            showNetworkError();
        }
    }

    @Override
    protected void setupStateView(View rootView) {
        // Inflates the fragment layout into the root and puts the state layout inside
        // shelf_container, so the toolbar stays outside the switched views.
        View contentLayout = LayoutInflater.from(activity)
                .inflate(R.layout.fragment_bookshelf, (ViewGroup) rootView, true);
        ((FrameLayout) contentLayout.findViewById(R.id.shelf_container)).addView(loadingView.getRootLayout());
    }

    @Override
    protected void onFragmentVisible(boolean isFirst, boolean isBackRefresh) {
        super.onFragmentVisible(isFirst, isBackRefresh);
        // After the reader was opened, returning plays the open animations backwards;
        // onAnimationEnd then finds animationReversed true and hides the overlays.
        if (animationReversed) {
            scaleAnimation.reverse();
            flipAnimation.reverse();
            getMainActivity().mFirst.clearAnimation();
            getMainActivity().mFirst.startAnimation(flipAnimation);
            getMainActivity().mContent.clearAnimation();
            getMainActivity().mContent.startAnimation(scaleAnimation);
        }
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();

        // Leaving the page always exits edit mode and hides the delete bar, which also re-enables
        // the activity's radio group.
        setEditMode(false);
        setDeleteBarVisible(View.GONE);
    }

    @Override
    protected void initContentView() {
        // Error and network-error views share tv_refresh_network as their retry button, and both
        // retries show loading and rerun lazyLoad.
        loadingView = StateLayout.newBuilder(activity)
                .contentView(R.layout.layout_bookshelf_content)
                .emptyDataView(R.layout.layout_shelf_empty)
                .errorView(R.layout.layout_error)
                .loadingView(R.layout.layout_loading)
                .netWorkErrorView(R.layout.layout_networkerror)
                .errorRetryViewId(R.id.tv_refresh_network)
                .netWorkErrorRetryViewId(R.id.tv_refresh_network)
                .onRetryListener(() -> {
                    showLoading();
                    lazyLoad();
                })
                .onNetworkListener(() -> {
                    showLoading();
                    lazyLoad();
                })
                .build();
    }

    @Override
    public String getPageName() {
        return "书架页面";
    }

    @Override
    public void hideLoading() {
        mLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .titleBar(mToolbar)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void initListener() {
        // 监听RecyclerView滑动
        final int minAlphaOffset = 350;
        // Recomputes the toolbar background and icon style on every scroll of the shelf grid.
        mShelfRv.getRecyclerView().getViewTreeObserver().addOnScrollChangedListener(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mShelfRv.getRecyclerView().getLayoutManager();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            View firstView = layoutManager.findViewByPosition(firstPosition);
            if (firstView != null) {
                // Estimated scroll offset: item height times the first visible position, minus
                // that item's top, taking rows as equal height. At position 0 with top -200 the
                // offset is 200.
                int top = firstView.getHeight() * firstPosition - firstView.getTop();
                if (top > 0) {
                    updateTitleBarStyle(true);
                } else {
                    // At the very top the toolbar turns transparent with white icons, unless the
                    // shelf is empty, where it keeps the white style set by showEmptyState.
                    if (!hasNoData) {
                        mToolbar.setBackgroundColor(0);
                        updateTitleBarStyle(false);
                    }
                    return;
                }

                if (top <= minAlphaOffset) {
                    // The background fades in over the first 350 px of scroll. For top 120, alpha
                    // is 120 / 350 ≈ 0.343, and toolbarAlpha = (int)(87.4 + 0.5) = 87. The added 0.5
                    // rounds to the nearest value.
                    float alpha = (float) top / minAlphaOffset;
                    int toolbarAlpha = (int) (255 * alpha + 0.5f);
                    mToolbar.setBackgroundColor(Color.argb(toolbarAlpha, 255, 255, 255));
                } else {
                    mToolbar.setBackgroundColor(Color.WHITE);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // Views are bound first because initShelfRecycler uses mShelfRv.
        setUnBinder(ButterKnife.bind(this, view));
        initShelfRecycler();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Acts only once both animations have ended. Going forward it sets the reversed flag and
        // opens the reader for clickedBook. Going backward it clears the flag, clears both
        // overlays' animations and hides them.
        if (scaleAnimation.hasEnded() && flipAnimation.hasEnded()) {
            if (!animationReversed) {
                animationReversed = true;
                XReaderProxyActivity
                        .startActivity(activity, clickedBook.getBookId(), true, -1);
            } else {
                animationReversed = false;
                // 恢复原状
                getMainActivity().mFirst.clearAnimation();
                getMainActivity().mContent.clearAnimation();
                getMainActivity().mFirst.setVisibility(View.GONE);
                getMainActivity().mContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * 接收事件
     *
     * @param event event
     */
    @Override
    public void onBusEvent(BusEvent event) {
        // Event type 3 carries an isLogin flag: logged in refreshes the sign state, logged out
        // shows the sign button. It has no break, so it falls through to the shelf reload of types
        // 1 and 20. Type 22 also reloads, and type 9 hides the sign button.
        Bundle b = event.getData();
        switch (event.getEventType()) {
            case 3:
                if (b != null) {
                    if (b.getBoolean("isLogin")) {
                        if (presenter != null) {
                            presenter.requestSignState();
                        }
                    } else {
                        if (mSignLayout != null) {
                            mSignLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            case 1:
            case 20:
                if (presenter == null) {
                    return;
                }
                presenter.requestBookShelfData();
                break;
            case 22:
                if (presenter != null) {
                    presenter.requestBookShelfData();
                }
                break;
            case 9:
                if (mSignLayout != null) {
                    mSignLayout.setVisibility(View.GONE);
                }
                break;
        }
    }


    @OnClick({R.id.tv_select_all, R.id.tv_manage_finished, R.id.iv_shelf_more, R.id.iv_shelf_search, R.id.fl_shelf_sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_shelf_sign:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.makeToast("请检查网络是否连接!").show();
                    return;
                }
                statsReporter.reportClickEvent("点击签到按钮", "书架页面", "");
                // An empty session id routes to the login page, asking it to enter the points
                // center afterwards; otherwise the router goes straight to the points-center page.
                if (TextUtils.isEmpty(presenter.getSessionId())) {
                    Router.with(activity).uri("mango://user.login?enter_points_center=true").go();
                } else {
                    Router.with(activity).uri("mango://point.center.page").go();
                }
                break;
            case R.id.iv_shelf_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.iv_shelf_more:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.makeToast("请检查网络是否连接!").show();
                    return;
                }
                // 菜单
                if (morePopup != null && morePopup.isShow()) {
                    morePopup.dismiss();
                } else {
                    showMorePopup();
                }
                break;
            case R.id.tv_select_all:
                // Toggles between selecting every item and none; selectedCount follows, so the
                // delete button shows the new count.
                allSelected = !allSelected;
                mAllSelectedTv.setText(allSelected ? R.string.cancel_select_all : R.string.select_all);
                if (allSelected) {
                    shelfAdapter.setBooksAllSelectState(true);
                    selectedCount = shelfAdapter.getData().size();
                } else {
                    shelfAdapter.setBooksAllSelectState(false);
                    selectedCount = 0;

                }
                updateDeleteButton();
                break;
            case R.id.tv_manage_finished:
                setEditMode(false);
                setDeleteBarVisible(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestBookShelfData(HomeBookInfo data) {
        List<BookShelfItem> newList = data.getDataModels();
        // A null or empty shelf leaves edit mode, clears the grid, shows the empty state and loads
        // recommendations from the first page.
        if (newList == null || newList.size() <= 0) {
            // setEditMode only updates the title bar and adapter, so the delete bar is hidden
            // separately here.
            if (editMode) {
                allSelected = false;
                editMode = false;
                setEditMode(false);
                setDeleteBarVisible(View.GONE);
            }
            hasNoData = true;
            shelfAdapter.getData().clear();
            shelfAdapter.notifyDataSetChanged();
            showEmptyState();
            pageNo = 1;
            presenter.requestRecommendBooks(0, pageNo, 10, 3);
        } else {
            hasNoData = false;
            showContent();
            // When edit mode survives a reload, the new list is shown in edit mode with no
            // selections, and setEditMode's zeroed count makes the delete button read plain
            // delete.
            shelfAdapter.setNewData(newList);
            if (editMode) {
                allSelected = false;
                setEditMode(true);
                shelfAdapter.setShelfEditModeWithOutSelectState(true);
                updateDeleteButton();

            }
        }
    }

    @Override
    public void onRequestDeleteBookshelf(boolean success) {
        // After a successful delete the count is reset and the shelf reloaded; that result
        // re-enters onRequestBookShelfData, which keeps edit mode if it is still on.
        if (success) {
            toast("删除成功");
            selectedCount = 0;
            deletedIds.clear();
            presenter.requestBookShelfData();
        } else {
            toast("删除失败");
        }
    }

    @Override
    public void onRequestRecommendBooks(PageResult<List<Book>> pageResult) {
        // A page is accepted only with status 1 and at least one book; otherwise the whole
        // hot-recommendation section is hidden. Paging state comes from the result, and page 1
        // replaces the list while later pages append.
        if (pageResult.getStatus() == 1 && pageResult.getData().size() > 0) {
            loadingView.getRootLayout().findViewById(R.id.ll_hot_recommend).setVisibility(View.VISIBLE);
            pageNo = pageResult.getPageNo();
            totalPages = pageResult.getPages();
            if (pageNo == 1) {
                recommendBooks.clear();
            }
            recommendBooks.addAll(pageResult.getData());
            hotRecommendAdapter.notifyDataSetChanged();
        } else {
            loadingView.getRootLayout().findViewById(R.id.ll_hot_recommend).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSignState(boolean isSigned) {
        // The sign button shows only while today's sign-in is still open.
        mSignLayout.setVisibility(isSigned ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
    }
}
