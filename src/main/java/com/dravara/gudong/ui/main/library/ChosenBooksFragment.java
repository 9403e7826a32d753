/*
 * Shows one tab of the book library as a pull-to-refresh list with a header holding a banner, a
 * search field and a sign-in icon. A LibraryPresenterImpl fetches sign state, banners and
 * component modules for the page type; its callbacks fill the banner and the LibraryListAdapter,
 * which sits inside a ComponentAdapter. The fragment shares the sign and search icons and the
 * toolbar with the parent LibraryFragment, keeping both sets of sign icons in step. Visibility
 * changes pause or resume a video in the list. Helper listener classes receive this fragment and
 * the header view to handle scrolling, header drag, paging and banner pages.
 */
package com.dravara.gudong.ui.main.library;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.status.StateLayout;
import com.dravara.common.seize.BaseRecyclerAdapter;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.banner.Banner;
import com.dravara.common.widget.banner.listener.OnBannerListener;
import com.dravara.common.widget.banner.transformer.DepthPageTransformer;
import com.dravara.gudong.image.loader.BannerImageLoader;
import com.dravara.gudong.model2.Banner2;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.ui.base.BaseStateFragment;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.main.library.adapter.ComponentAdapter;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;
import com.dravara.gudong.ui.main.library.viewholder.VideoViewHolder;
import com.dravara.gudong.web.CommonWebPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChosenBooksFragment extends BaseStateFragment implements LibraryView, OnBannerListener {
    /**
     * Argument key read in onCreate; its value should be one of the TYPE constants below.
     */
    public static final String EXTRA_TYPE = "page_type";
    public static final int TYPE_CHOSEN = 1;
    public static final int TYPE_BOY = 2;
    public static final int TYPE_GIRL = 3;

    LibraryFragment libraryFragment;
    @BindView(R.id.refresh_recycler_view)
    PullLoadRecyclerView pullLoadRecyclerView;

    Banner banner;
    View bgView;
    /**
     * Created in onCreate, and again in onNetworkConnected if null; onDestroy detaches it and sets
     * it to null, so each use is null-checked.
     */
    LibraryPresenterImpl<ChosenBooksFragment> presenter;
    LibraryListAdapter chosenAdapter;
    LinearLayout topOpLayout;

    int scrollY = 0;
    int pageType = TYPE_CHOSEN;
    /**
     * 28 dp converted to pixels once, when the fragment instance is created.
     */
    int headerOffset = ScreenUtils.dp2px(28.0F);
    float scrollAlpha = 0;
    boolean pendingLoad = false;


    private TextView searchEdit;
    private FrameLayout signIconLayout;


    /**
     * The parent fragment is dereferenced without checks in initListener, onRequestBanner and
     * showNetworkError, so it must not be null.
     */
    public ChosenBooksFragment(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    private View inflateHeader(@LayoutRes int resource) {
        // Inflating with a null parent drops the root's XML layout params, so RecyclerView params
        // are set explicitly for use as a list header: full width, content height.
        View view = LayoutInflater.from(getContext()).inflate(resource, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Keeps this header's sign icon and the parent fragment's sign icon in step; each is
     * null-checked because either may not exist yet.
     */
    private void setSignVisible(boolean show) {
        if (signIconLayout != null) {
            signIconLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (libraryFragment != null && libraryFragment.signIv != null) {
            libraryFragment.signIv.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must run before initListener, which calls setOnClickListener on signIconLayout and
     * searchEdit.
     */
    private void bindHeaderViews(View headerView) {
        bgView = headerView.findViewById(R.id.view_bg);
        topOpLayout = headerView.findViewById(R.id.ll_top_op);
        searchEdit = headerView.findViewById(R.id.edt_search);
        signIconLayout = headerView.findViewById(R.id.iv_user_sign_icon);
        banner = headerView.findViewById(R.id.banner);
    }

    @Nullable
    private VideoViewHolder findVideoViewHolder() {
        if (pullLoadRecyclerView == null) {
            return null;
        }
        // The cast assumes the LinearLayoutManager installed in initView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) pullLoadRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        // Only the first fully visible row is checked. If no row is fully visible the position is
        // NO_POSITION, no holder is found and the method returns null.
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        RecyclerView.ViewHolder viewHolder = pullLoadRecyclerView.getRecyclerView().findViewHolderForAdapterPosition(firstPosition);
        return viewHolder instanceof VideoViewHolder ? (VideoViewHolder) viewHolder : null;
    }

    @Override
    public void OnBannerClick(Banner2 bannerItem) {
        Map<String, String> params = new HashMap<>(16);
        params.put("bannerid", String.valueOf(bannerItem.getId()));
        // Each click is logged to both analytics sinks with the banner id before navigation.
        MobclickAgent.onEvent(activity.getContext(), "banner1_click", params);
        statsReporter.reportClickEvent("点击banner", String.valueOf(bannerItem.getId()), "");


        switch (bannerItem.getType()) {
            case Banner2.LINK_OPEN_BOOK:
                Intent intent = new Intent(activity, BookDetailActivity.class);
                intent.putExtra("bookId", bannerItem.getBookId());
                startActivity(intent);
                break;
            case Banner2.LINK_OPEN_H5:
                CommonWebPage.start(getContext(), bannerItem.getName(), bannerItem.getUrl());
                break;
            // With no session id stored, the user is sent to login instead of to the banner's own
            // URI.
            case Banner2.LINK_OPEN_APP:
                (TextUtils.isEmpty(AppPreferences.getInstance().getSessionId()) ?
                        Router.with(getContext()).uri("mango://user.login") :
                        Router.with(activity).uri(bannerItem.getUrl())
                ).go();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentVisible(boolean isFirst, boolean destroyView) {
        super.onFragmentVisible(isFirst, destroyView);
        setVideoPlayerPaused(false);
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        setVideoPlayerPaused(true);
    }

    @Override
    protected void initContentView() {
        // Both the error and network-error retry buttons share the same view id and the same
        // action: show loading, then reload.
        loadingView = StateLayout.newBuilder(activity)
                .contentView(R.layout.fragment_chosen_books)
                .emptyDataView(R.layout.layout_empty_data)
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
    protected void onNetworkConnected() {
        super.onNetworkConnected();
        // The presenter may have been cleared by onDestroy, so it is created again here before the
        // three requests are issued.
        if (presenter == null) {
            presenter = new LibraryPresenterImpl<>(this);
        }
        presenter.requestSignState();
        presenter.requestBanner(pageType);
        // The page type is passed as a decimal string, for example TYPE_BOY gives "2".
        presenter.requestComponents(String.format("%d", pageType));
    }

    float getScrollAlpha() {
        return scrollAlpha;
    }

    @Override
    public String getPageName() {
        switch (pageType) {
            case TYPE_CHOSEN:
                return activity.getString(R.string.chosen_book_fragment);
            case TYPE_BOY:
                return activity.getString(R.string.boy_books_fragment);
            case TYPE_GIRL:
                return activity.getString(R.string.girl_book_fragment);
            // Reached when pageType holds none of the TYPE values, for example 0 when the
            // arguments bundle lacks EXTRA_TYPE.
            default:
                return "未知";
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.transparent)
                .navigationBarDarkIcon(false)
                .keyboardEnable(false)
                .init();

    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initListener() {
        // One listener serves both sign icons: logged-in users go to the points center, others go
        // to login with a flag to enter the points center afterwards.
        View.OnClickListener onClickListener = view -> {
            statsReporter.reportClickEvent("点击签到按钮", "精选页面", "");
            if (presenter != null) {
                (presenter.requestLoginStatus() ?
                        Router.with(activity).uri("mango://point.center.page") :
                        Router.with(activity).uri("mango://user.login?enter_points_center=true")
                ).go();
            }
        };
        libraryFragment.signIv.setOnClickListener(onClickListener);
        signIconLayout.setOnClickListener(onClickListener);
        libraryFragment.searchIv.setOnClickListener(v -> Router.with(getContext()).uri("mango://book.search.page").go());
        searchEdit.setOnClickListener(v -> Router.with(getContext()).uri("mango://book.search.page").go());
    }

    @Override
    public void initView(View view) {

        // ButterKnife binding must come first because pullLoadRecyclerView, used further down, is
        // only assigned by it.
        setUnBinder(ButterKnife.bind(this, view));

        View headerView = inflateHeader(R.layout.component_header);
        bindHeaderViews(headerView);
        topOpLayout.clearFocus();


        // The banner starts with an empty image list and is filled later by onRequestBanner.
        banner.setImages(new ArrayList<>())
                .setImageLoader(new BannerImageLoader())
                .setOnBannerListener(this)
                .setBannerAnimation(DepthPageTransformer.class)
                .setOnPageChangeListener(new BannerPageListener(this, headerView))
                .start();


        BaseRecyclerAdapter baseRecyclerAdapter = new ComponentAdapter();
        chosenAdapter = new LibraryListAdapter(this);
        // Paging results from the adapter are forwarded to the list widget so it can stop or keep
        // offering load-more.
        chosenAdapter.setLoadMoreCompletedListener(hasMore -> pullLoadRecyclerView.loadCompleted(hasMore));
        chosenAdapter.setHeader(headerView);
        baseRecyclerAdapter.setSeizeAdapters(chosenAdapter);

        pullLoadRecyclerView.getHeader().setOnHeaderDragListener(new PullChangeListener(this));
        pullLoadRecyclerView.addRecyclerViewScrollListener(new RecyclerScrollListener(this, headerView));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Prefetches up to 10 items when this manager's list is nested in another scrolling list.
        linearLayoutManager.setInitialPrefetchItemCount(10);
        pullLoadRecyclerView.setLayoutManager(linearLayoutManager);
        pullLoadRecyclerView.setAdapter(baseRecyclerAdapter);
        pullLoadRecyclerView.setOnPullLoadListener(new PullLoadListener(this));
        pullLoadRecyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        pullLoadRecyclerView.getRecyclerView().setBackgroundColor(activity.getResources().getColor(R.color.color_FFFFFF));
    }

    @Override
    public void onBusEvent(BusEvent busEvent) {
        // Event type 6 carrying a "bookName" replaces the search hint. Type 3 with isLogin true
        // re-requests sign state, and with false shows the sign icons. Type 9 hides them, and any
        // other type is ignored.
        if (6 == busEvent.getEventType()) {
            Bundle args = busEvent.getData();
            String nextTitle = args.getString("bookName");
            if (nextTitle != null) {
                searchEdit.setHint(nextTitle);
            }
        } else if (3 == busEvent.getEventType()) {
            Bundle bundle = busEvent.getData();
            if (bundle == null) {
                return;
            }
            if (bundle.getBoolean("isLogin")) {
                if (presenter != null) {
                    presenter.requestSignState();
                }
            } else {
                setSignVisible(true);
            }
        } else if (9 == busEvent.getEventType()) {
            setSignVisible(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when EXTRA_TYPE is missing, which matches no TYPE constant.
            pageType = getArguments().getInt(EXTRA_TYPE);
        }
        presenter = new LibraryPresenterImpl<>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void onRequestBanner(List<Banner2> banner2List) {
        // A null or empty result only logs, so the banner keeps its current images and the toolbar
        // keeps its visibility.
        if (banner2List != null && banner2List.size() > 0) {
            libraryFragment.getToolbar().setVisibility(View.VISIBLE);
            banner.update(banner2List);
        } else {
            LogUtils.e("request banner = null");
        }
    }

    @Override
    public void onRequestComponents(List<Module> data) {
        // The old list is cleared and the view notified before the new data is set, then notified
        // again.
        if (chosenAdapter.getList().size() > 0) {
            chosenAdapter.getList().clear();
            chosenAdapter.notifyDataSetChanged();
        }
        chosenAdapter.setList(data);
        chosenAdapter.notifyDataSetChanged();

        // Ends the pull-refresh state and reveals the header's top controls once data has arrived.
        pullLoadRecyclerView.loadCompleted();
        topOpLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSignState(boolean signOut) {
        // The icons are visible only while the reported state is not signed out.
        setSignVisible(!signOut);
    }

    public void setVideoPlayerPaused(boolean paused) {
        VideoViewHolder videoViewHolder = findVideoViewHolder();
        if (videoViewHolder == null) {
            return;
        }
        if (paused) {
            // Play state is stored before pausing so that restorePlayStatus can return the player
            // to how it was when the fragment becomes visible again. If no fully visible video row
            // exists, nothing happens.
            videoViewHolder.storePlayStatus();
            if (videoViewHolder.isPlaying()) {
                videoViewHolder.pause();
            }
        } else {
            videoViewHolder.restorePlayStatus();
        }
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // Hides the shared toolbar; a later non-empty banner result makes it visible again.
        libraryFragment.getToolbar().setVisibility(View.GONE);
    }
}
