/*
 * Runs the category browsing screen: a filter header above a paged book list with load-more, and a
 * title bar that changes once the header scrolls away. initView wires the header's filter
 * callback, the gender switch and the scroll and load-more listeners, then makes the first request
 * through the presenter. Results come back through onRequestBooksOfCategories and are appended to
 * the adapter. CategoryLoadMoreListener and CategoryScrollListener read and write page,
 * totalPages, bookQuery, headerHeight, scrollOffset and arrowDown directly. Each filter change
 * clears the list and sets page back to 1 before it requests again.
 */
package com.dravara.gudong.ui.main.category;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.status.StateLayout;
import com.dravara.common.model.BookFilter;
import com.dravara.common.seize.BaseRecyclerAdapter;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.base.BaseStateFragment;
import com.dravara.gudong.ui.main.category.view.CategoryHeaderView;
import com.dravara.gudong.ui.main.library.adapter.ComponentAdapter;

import java.util.List;

public class CategoryFragment extends BaseStateFragment implements CategoryView {


    @BindView(R.id.category_rv)
    PullLoadRecyclerView pullLoadRecyclerView;
    @BindView(R.id.category_title_tv)
    TextView categoryTitle;
    @BindView(R.id.category_title_rank)
    TextView categoryRank;
    @BindView(R.id.category_gender_switch)
    Switch genderSwitch;
    @BindView(R.id.category_search_icon)
    ImageView searchIv;


    @BindView(R.id.empty_category)
    View empty;

    private CategoryAdapter adapter;
    CategoryHeaderView headerView;

    /**
     * Created near the end of initView, so the retry lambdas and listeners that call it depend on
     * initView having run first.
     */
    CategoryPresenterImpl<CategoryFragment> presenter;

    /**
     * Filter sent with every request. It starts as the header's search parameters and is replaced
     * by the header callback or the gender switch.
     */
    BookFilter bookQuery;

    // 基础数据
    int headerHeight = -1;
    /**
     * One-based index of the last page requested. Load-more compares it with totalPages, which
     * each non-empty response sets.
     */
    int page = 1;
    int totalPages = 1;
    /**
     * The scroll listener sets this true once the header has scrolled out of view and false while
     * it is still in view.
     */
    boolean arrowDown = true;
    /**
     * Running sum of vertical scroll deltas. It is reset to 0 on a gender change because the list
     * scrolls back to the top.
     */
    int scrollOffset = 0;


    @OnClick(R.id.category_title_tv)
    public void onClick(View view) {
        if (view.getId() == R.id.category_title_tv) {
            pullLoadRecyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    final void updateTitleArrow(boolean down) {
        Drawable drawable = ContextCompat.getDrawable(getContext(),
                down ? R.mipmap.category_arrow_triangle_down : R.mipmap.category_arrow_triangle);
        // Drawables passed to setCompoundDrawables need explicit bounds, or the arrow would be
        // drawn with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        categoryTitle.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public String getPageName() {
        return "分类页面";
    }

    @Override
    protected void initContentView() {
        // Both retry buttons ask again for the current page with the current filter, at 20 books
        // per page like every request here.
        loadingView = StateLayout.newBuilder(activity)
                .contentView(R.layout.fragment_category)
                .emptyDataView(R.layout.layout_empty_data)
                .errorView(R.layout.layout_error)
                .loadingView(R.layout.layout_loading)
                .netWorkErrorView(R.layout.layout_networkerror)
                .errorRetryViewId(R.id.tv_refresh_network)
                .netWorkErrorRetryViewId(R.id.tv_refresh_network)
                .onRetryListener(() -> {
                    showLoading();
                    presenter.requestBooksOfCategories(bookQuery, page, 20);
                })
                .onNetworkListener(() -> {
                    showLoading();
                    presenter.requestBooksOfCategories(bookQuery, page, 20);
                })
                .build();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }


    @Override
    public void initView(View view) {
        setUnBinder(ButterKnife.bind(this, view));

        BaseRecyclerAdapter seizeAdapter = new ComponentAdapter();

        adapter = new CategoryAdapter();
        // Inflated with no parent and attached to the list through the adapter's header slot
        // instead.
        headerView = (CategoryHeaderView) LayoutInflater.from(view.getContext()).inflate(R.layout.header_category_filter, null, false);
        bookQuery = headerView.getSearchParam();
        headerView.setCategoryChangedListener(filter -> {

            this.bookQuery = filter;
            // Clearing the adapter's own list and resetting page makes the response for the new
            // filter start a fresh list instead of being appended to the old one.
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            page = 1;
            categoryTitle.setText(headerView.currentTagName());
            categoryRank.setText(headerView.currentRankName());
            presenter.requestBooksOfCategories(bookQuery, page, 20);

        });
        adapter.setHeader(headerView);

        searchIv.setOnClickListener(v -> {

            Router.with(getContext()).uri("mango://book.search.page").go();

        });

        seizeAdapter.setSeizeAdapters(adapter);
        pullLoadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pullLoadRecyclerView.setAdapter(seizeAdapter);
        pullLoadRecyclerView.addRecyclerViewScrollListener(new CategoryScrollListener(this));


        // Pull refresh is disabled, which matches onRefresh in CategoryLoadMoreListener doing
        // nothing, and twink is disabled too.
        pullLoadRecyclerView.getPullRefreshLayout().setRefreshEnable(false);
        pullLoadRecyclerView.getPullRefreshLayout().setTwinkEnable(false);
        pullLoadRecyclerView.setOnPullLoadListener(new CategoryLoadMoreListener(this));
        // Must exist before the request on the next line and before any retry or listener callback
        // can reach it.
        presenter = new CategoryPresenterImpl<>(this);

        presenter.requestBooksOfCategories(bookQuery, page, 20);

        // Checked when the starting gender equals GENDER_FEMALE. It is set before the listener is
        // attached, so this first state does not trigger a reload.
        genderSwitch.setChecked(BookFilter.GENDER_FEMALE.equals(bookQuery.getGender()));
        genderSwitch.setOnCheckedChangeListener((view1, isChecked) -> {
            // The choice is saved to preferences first, then the header rebuilds the filter for
            // the new gender.
            AppPreferences.getInstance().setCategoryGender(isChecked);
            scrollOffset = 0;
            if (headerView != null) {
                bookQuery = headerView.genderSwitched(isChecked);
                categoryTitle.setText(headerView.currentTagName());
                categoryRank.setText(headerView.currentRankName());
            }
            pullLoadRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            arrowDown = true;
            updateTitleArrow(arrowDown);
            // The rank label is hidden, as the scroll listener does while the header is in view.
            if (categoryRank.getVisibility() != View.INVISIBLE) {
                categoryRank.setVisibility(View.INVISIBLE);
            }
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            page = 1;
            // Gender value 1 is reported with the first label and any other value with the second.
            statsReporter.reportClickEvent("点击性别按钮", bookQuery.getGender() == 1 ? "男生" : "女生", "");
            presenter.requestBooksOfCategories(bookQuery, page, 20);
        });

        categoryTitle.setText(headerView.currentTagName());
        categoryRank.setText(headerView.currentRankName());
    }

    @Override
    public void onRequestBooksOfCategories(List<Book> bookList, int totalPages) {

        // A null or empty result, on any page, shows the empty view and leaves both the list and
        // totalPages unchanged.
        if (bookList != null && bookList.size() > 0) {
            if (empty.getVisibility() != View.GONE) {
                empty.setVisibility(View.GONE);
            }
            this.totalPages = totalPages;
            // Called with true here, and with false by the load-more listener once no pages
            // remain.
            pullLoadRecyclerView.loadCompleted(true);
            // Books are appended, so a page-1 response shows alone only because each filter change
            // cleared the list first.
            adapter.addList(bookList);
            adapter.notifyDataSetChanged();
        } else {
            empty.setVisibility(View.VISIBLE);
        }
    }


}
