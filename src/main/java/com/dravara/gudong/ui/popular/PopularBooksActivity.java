/*
 * Screen listing popular books of one type, with pull to refresh and load more. The type comes
 * from the intent and picks the title. loadData starts at page one through the presenter, which
 * answers with onRequestPopularBooks or onError. LoadMoreListener shares currentPage, totalPages,
 * the adapter and the presenter with this activity to fetch later pages.
 */
package com.dravara.gudong.ui.popular;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.gudong.common.RecyclerViewSpacesItemDecoration;
import com.dravara.gudong.common.adapter.CommonBookAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.ui.base.BaseReportActivity;

import java.util.List;

public class PopularBooksActivity extends BaseReportActivity implements PopularBooksView {
    /**
     * The same key is read both as an int extra and as a string extra.
     */
    public static final String TYPE = "type";//传递过来的书籍类型

    @BindView(R.id.rv_popular_books)
    PullLoadRecyclerView mPopularBooksRv;
    PopularBooksPresenterImpl<PopularBooksActivity> presenter;

    int bookType;//书籍类型
    private String title;
    int currentPage = 1;
    int totalPages;
    CommonBookAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 3 is used when no int extra is stored under the key.
        bookType = getIntent().getIntExtra(TYPE, 3);

        // A numeric string under the key overrides the int; for example "4" gives type 4. A
        // non-numeric string is ignored, so the int value or 3 stays.
        String type = getIntent().getStringExtra(TYPE);
        if (!TextUtils.isEmpty(type)) {
            try {
                bookType = Integer.valueOf(type);
            } catch (Exception e) {
                //无操作
            }
        }

        // bookType is set before the base onCreate, so it is in place for anything that runs from
        // there.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_popularbooks;
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The presenter is made once and reused by later loads.
        if (null == presenter) {
            presenter = new PopularBooksPresenterImpl<>(this);
        }

        // Each full load restarts paging, so a later load more asks for page 2, and drops the rows
        // of the last load, which the new page 1 would otherwise follow.
        adapter.clear();
        currentPage = 1;//请求数据默认指定为第一页
        // The type goes in the payStatus slot, with index 0 and ten rows per page.
        presenter.requestPopularBooks(0, currentPage, 10, bookType);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Types other than 3, 4 and 5 leave title null, and getPageName then returns null too.
        if (3 == bookType) {
            title = getString(R.string.weekly_popular);
        } else if (4 == bookType) {
            title = getString(R.string.girl_chosen);
        } else if (5 == bookType) {
            title = getString(R.string.boy_chosen);
        }

        titleView.setText(title);
    }

    @Override
    protected void initViews() {
        // Views are bound before initRecyclerView, which uses mPopularBooksRv.
        setUnBinder(ButterKnife.bind(this));
        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        adapter = new CommonBookAdapter(this, true);
        adapter.setOnItemClickListener(new BookItemClickListener(this));

        mPopularBooksRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mPopularBooksRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Edge.TOP, ScreenUtils.dp2px(16.0F)));
        mPopularBooksRv.setOnPullLoadListener(new LoadMoreListener(this));
        mPopularBooksRv.setAdapter(adapter);
    }

    @Override
    public void onRequestPopularBooks(PageResult<List<Book>> data, int totalPages) {
        // Only a page that has rows updates totalPages and the adapter; a null or empty list shows
        // the empty view instead.
        if (null != data.getData() && data.getData().size() > 0) {
            this.totalPages = totalPages;
            adapter.setData(data.getData());
            adapter.notifyDataSetChanged();
        } else {
            //如果返回状态正常但却没有数据
            showEmptyDataView();
        }

        // Loading is marked complete whether or not rows came back.
        mPopularBooksRv.loadCompleted();
    }

    @Override
    public void onError(int resId) {
        super.onError(resId);
        // The page that failed is asked for again by the next load more, and the footer stops.
        if (currentPage > 1) {
            currentPage--;
        }
        mPopularBooksRv.loadCompleted();
    }

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen reloads it through the base class's retryLoad.
        retryLoad();
    }

}
