/*
 * Hosts the ranking screen: a vertical tab strip of rankings beside a list of books for the
 * selected ranking. loadData asks the presenter for the ranking list. onRequestRankingInfo then
 * sets the title from the first entry, builds the tabs and requests that entry's books, and
 * onRequestRankingBooks stores the rankId and fills the adapter. Tab taps go through
 * RankingTabSelectListener, which writes title and calls presenter directly, so both fields are
 * package-visible shared state. The presenter lives from onCreate until onDestroy detaches and
 * clears it.
 */
package com.dravara.gudong.ui.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.gudong.common.RecyclerViewSpacesItemDecoration;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.RankingData;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.search.SearchActivity;
import com.dravara.gudong.widget.tab.VerticalTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingInfoActivity extends BaseReportActivity implements RankingInfoView {

    @BindView(R.id.ranking_tab_layout)
    VerticalTabLayout mTabLayout;
    @BindView(R.id.rv_rank_book)
    PullLoadRecyclerView mBookRv;

    private BaseQuickAdapter<Book, BaseViewHolder> bookAdapter;
    RankingInfoPresenterImpl presenter;
    String title = "";
    /**
     * Id of the ranking whose books are shown, kept as a string; RankingBookAdapter switches on it
     * to choose each row's metric.
     */
    String rankId;

    public static final String KEY_RANK_ID = "rankId";
    public static final String KEY_TITLE = "rankTitle";
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ranking_charts;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.ac_ranking_search) {
                startActivity(new Intent(RankingInfoActivity.this, SearchActivity.class));
            }
            return true;
        });

        // The intent title fills the toolbar only when it is non-empty; getStringExtra may return
        // null, which TextUtils.isEmpty also treats as empty.
        if (getIntent() != null) {
            title = getIntent().getStringExtra(KEY_TITLE);
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));
        initBookList();
    }

    @Override
    public String getPageName() {
        return "排行榜页面";
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A presenter is made here only if onCreate has not already made one.
        if (presenter == null) {
            presenter = new RankingInfoPresenterImpl<>(this);
        }
        presenter.requestRankingInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate so the presenter already exists for anything the base setup
        // runs.
        presenter = new RankingInfoPresenterImpl<>(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ranking, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detached and set to null so the destroyed activity no longer holds it.
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public void onRequestRankingInfo(List<RankingData> rankingData) {
        // A null or empty list leaves the screen untouched. Otherwise the first ranking becomes
        // both the title and the default tab, and its id is passed to requestRankingBooks.
        if (rankingData != null && rankingData.size() > 0) {
            title = rankingData.get(0).getName();
            titleView.setText(title);
            // 加载Tab
            initTabs(rankingData);
            // 默认加载第一个tab对应的list
            presenter.requestRankingBooks(rankingData.get(0).getId());
        }
    }

    private void initTabs(List<RankingData> rankingData) {
        // The listener and the tab adapter share the same list, so a tab position indexes the same
        // RankingData in both.
        RankingTabSelectListener mTabListener = new RankingTabSelectListener(this, rankingData);
        mTabLayout.addOnTabSelectedListener(mTabListener);
        RankingTabAdapter tabAdapter = new RankingTabAdapter(this, rankingData);
        mTabLayout.setTabAdapter(tabAdapter);
    }

    @Override
    public void onRequestRankingBooks(List<Book> data, String rankId) {
        if (data != null && data.size() > 0) {
            // rankId is stored before setNewData because binding the rows reads it; an empty
            // result keeps the old rows and the old rankId.
            this.rankId = rankId;
            bookAdapter.setNewData(data);
        }
    }

    /**
     * 书籍列表：封面、书名、作者、状态
     */
    private void initBookList() {
        mBookRv.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        mBookRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(
                RecyclerViewSpacesItemDecoration.Edge.TOP, ScreenUtils.dp2px(23f)));

        if (bookAdapter == null) {
            bookAdapter = new RankingBookAdapter(RankingInfoActivity.this, R.layout.item_ranking_book);
            bookAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The tapped position indexes the adapter's current data, and that book's id goes
                // to the detail screen under "bookId".
                int currentBookId = ((Book) adapter.getData().get(position)).getId();
                // 跳转到书籍详情页
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                intent.putExtra("bookId", currentBookId);
                startActivity(intent);
            });
        }
        mBookRv.setAdapter(bookAdapter);

        // Load-more, refresh and twink are switched off, since each ranking's books arrive in a
        // single request.
        mBookRv.getPullRefreshLayout().setLoadMoreEnable(false);
        mBookRv.getPullRefreshLayout().setRefreshEnable(false);
        mBookRv.getPullRefreshLayout().setTwinkEnable(false);
    }

    /**
     * Keeps at most the first ten characters: a 12-character author becomes its first 10, and an
     * 8-character one is unchanged.
     */
    static String truncateTitle(String title) {
        return title.length() <= 10 ? title : title.substring(0, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the ranking_list event with the current title. That is the intent title, or the
        // last ranking name set once data has arrived.
        Map<String, String> map = new HashMap<>(16);
        map.put("rankName", title);
        MobclickAgent.onEvent(context, "ranking_list", map);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
