/*
 * Shows one category's books as a paged list, filtered by word count and by finished status.
 * onCreate reads the category name, gender and finished flag from the intent and resolves the
 * category id, all before super.onCreate. Each filter click resets to page 1, clears the adapter
 * and asks SortDetailPresenterImpl for books. The answer comes back through onRequestSortBooks,
 * which stores pageNo and pages. SortDetailPullListener reads those two fields to decide whether a
 * load-more may go on to the next page.
 */
package com.dravara.gudong.ui.booksort;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.gudong.common.adapter.CommonBookAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 具体某一类分类的书籍列表
 */

public class SortDetailActivity extends BaseReportActivity implements SortDetailView,
        MultiItemTypeAdapter.OnItemClickListener<Book> {

    /**
     * BOOK_SORT carries the category name. GENDER and FINISHED may arrive as int extras or as
     * numeric strings; see onCreate.
     */
    public static final String BOOK_SORT = "sort";
    public static final String GENDER = "gender";
    public static final String FINISHED = "finished";
    /**
     * Created in setupRecyclerView. Filter clicks and a refresh in SortDetailPullListener clear
     * it.
     */
    CommonBookAdapter adapter;
    /**
     * Current page, counted from 1. Every filter click and refresh sets it back to 1, and each
     * non-empty result overwrites it.
     */
    int pageNo = 1;
    /**
     * Total page count from the last non-empty result. Load-more stops once pageNo reaches it.
     */
    int pages = 1;
    @BindView(R.id.sort_detail_refresh_layout)
    PullLoadRecyclerView pullLoadRecyclerView;
    @BindView(R.id.empty_result)
    TextView mEmptyTv;
    /** 以下字段为请求书籍列表时请求参数 */
    private String sortName;
    /** 分类Id */
    private String sortIndex;
    /** 性别 */
    private int gender;
    /** 0: 已完结, 1: 未完结, null: 全部 */
    private Integer finishedFlag = null;
    /** 总字数筛选： null-全部; 1-20以下; 2-20到100之间; 3-100以上 */
    private Integer bookCountFilter = null;
    /** 列表view的顶部tab */
    @BindView(R.id.counts_all)
    TextView mCountTv0;
    @BindView(R.id.counts_below_20)
    TextView mCountTv1;
    @BindView(R.id.counts_between_20_and_100)
    TextView mCountTv2;
    @BindView(R.id.counts_above_100)
    TextView mCountTv3;

    @BindView(R.id.finished_all)
    TextView mFinishedTv0;
    @BindView(R.id.finished_already)
    TextView mFinishedTv1;
    @BindView(R.id.finished_loading)
    TextView mFinishedTv2;
    /**
     * Created on the first loadData; onClick calls it directly.
     */
    private SortDetailPresenterImpl<SortDetailActivity> presenter;

    /**
     * Marks the word-count tab at position (0 all, 1 below 20, 2 between 20 and 100, 3 above 100)
     * with orange text and an orange outline. The other three go back to grey with no background,
     * and a position outside 0 to 3 leaves all four grey.
     */
    private void highlightCountTab(int position) {
        List<TextView> views = new ArrayList<>(4);
        views.add(mCountTv0);
        views.add(mCountTv1);
        views.add(mCountTv2);
        views.add(mCountTv3);

        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTextColor(position == i ? getResources().getColor(R.color.primaryOrange) : getResources().getColor(R.color.color_666666));
            views.get(i).setBackground(position == i ? getResources().getDrawable(R.drawable.shape_outline_orange) : null);
        }
    }

    /**
     * A numeric string extra under the key (as the router passes query values) gives its number;
     * otherwise defaultValue comes back.
     */
    private int parseIntExtra(String key, int defaultValue) {
        String s = getIntent().getStringExtra(key);
        // A missing or empty string keeps the default. A non-numeric one such as "abc" throws
        // inside valueOf and also falls back to the default.
        if (!TextUtils.isEmpty(s)) {
            try {
                return Integer.valueOf(s);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    private void highlightFinishedTab(int position) {
        List<TextView> views = new ArrayList<>(3);
        views.add(mFinishedTv0);
        views.add(mFinishedTv1);
        views.add(mFinishedTv2);

        for (int i = 0; i < views.size(); i++) {
            views.get(i).setTextColor(position == i ? getResources().getColor(R.color.primaryOrange) : getResources().getColor(R.color.color_666666));
            views.get(i).setBackground(position == i ? getResources().getDrawable(R.drawable.shape_outline_orange) : null);
        }
    }

    /**
     * Maps sortName to the category id sent with the request. The ten girl names get ids 1 to 10
     * in the fixed order below, and the boy names get 21 to 30 in array order. An unknown or null
     * name gives null. Both arrays need at least ten entries, and a name found in both lists keeps
     * its boy id because those puts run later.
     */
    private String resolveSortIndex() {
        Map<String, Integer> sorts = new HashMap<>(20);
        String[] girlSortArray = getResources().getStringArray(R.array.girl_sort_names);
        // Girl ids do not follow array order: entry 1 maps to 4, entry 2 to 8 and entry 3 to 2.
        sorts.put(girlSortArray[0], 1);
        sorts.put(girlSortArray[1], 4);
        sorts.put(girlSortArray[2], 8);
        sorts.put(girlSortArray[3], 2);
        sorts.put(girlSortArray[4], 3);
        sorts.put(girlSortArray[5], 5);
        sorts.put(girlSortArray[6], 6);
        sorts.put(girlSortArray[7], 7);
        sorts.put(girlSortArray[8], 9);
        sorts.put(girlSortArray[9], 10);

        String[] boySortArray = getResources().getStringArray(R.array.boy_sort_names);
        // Boy entry i - 21 gets id i, so entry 0 maps to 21 and entry 9 to 30.
        for (int i = 21; i <= 30; i++) {
            sorts.put(boySortArray[i - 21], i);
        }

        Integer index = sorts.get(sortName);
        return index != null ? String.valueOf(index) : null;
    }

    /** 设置列表适配器 */
    private void setupRecyclerView() {
        adapter = new CommonBookAdapter(this);
        adapter.setShowBottomTag(true);
        // Row taps go to onItemClick, which opens the book's detail page.
        adapter.setOnItemClickListener(this);

        pullLoadRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        pullLoadRecyclerView.addItemDecoration(new SpaceItemDecoration(0, ScreenUtils.dp2px(15f)));
        pullLoadRecyclerView.setAdapter(adapter); //  就在此处设置的适配器
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sortdetail;
    }

    @Override
    protected void initViews() {
        // Binding must run first, because every step below touches the bound tabs and the list.
        setUnBinder(ButterKnife.bind(this));
        titleView.setText(sortName);
        highlightCountTab(0);
        // The flag read in onCreate picks the tab: 0 selects "already finished", 1 selects "still
        // loading", and anything else, such as the -1 default, selects "all".
        if (finishedFlag == 0) {
            highlightFinishedTab(1);
        } else if (finishedFlag == 1) {
            highlightFinishedTab(2);
        } else {
            highlightFinishedTab(0);
        }
        pullLoadRecyclerView.setOnPullLoadListener(new SortDetailPullListener(this));
        setupRecyclerView();
    }

    @Override
    public String getPageName() {
        return sortName;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The presenter is built once and reused by later calls.
        if (presenter == null)
            presenter = new SortDetailPresenterImpl<>(this);
        // A gender of -1 means the intent gave none, and then no request is made. A finished flag
        // of -1 is sent as null, meaning all, and each page holds 10 books.
        if (gender != -1) {
            presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                    bookCountFilter, sortIndex, gender, pageNo, 10);
        }
    }

    @OnClick({R.id.counts_all, R.id.counts_below_20, R.id.counts_between_20_and_100, R.id.counts_above_100,
              R.id.finished_all, R.id.finished_already, R.id.finished_loading})
    public void onClick(View v) {
        // Each tab runs the same steps. It highlights itself, sets its filter, goes back to page 1
        // and clears the adapter so the new first page replaces the old rows. It then requests
        // with the other filter left as it was.
        switch (v.getId()) {
            case R.id.counts_all: {
                highlightCountTab(0);
                bookCountFilter = null;
                pageNo = 1;
                adapter.clear();
                presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                        bookCountFilter, sortIndex, gender, pageNo, 10);
                break;
            }
            case R.id.counts_below_20: {
                highlightCountTab(1);
                // Word-count codes are 1 for below 20, 2 for between 20 and 100 and 3 for above
                // 100; null means no filter.
                bookCountFilter = 1;
                pageNo = 1;
                adapter.clear();
                presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                        bookCountFilter, sortIndex, gender, pageNo, 10);
                break;
            }
            case R.id.counts_between_20_and_100: {
                highlightCountTab(2);
                bookCountFilter = 2;
                pageNo = 1;
                adapter.clear();
                presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                        bookCountFilter, sortIndex, gender, pageNo, 10);
                break;
            }
            case R.id.counts_above_100: {
                highlightCountTab(3);
                bookCountFilter = 3;
                pageNo = 1;
                adapter.clear();
                presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                        bookCountFilter, sortIndex, gender, pageNo, 10);
                break;
            }
            case R.id.finished_all: {
                highlightFinishedTab(0);
                // null drops the finished filter. 0 asks for finished books and 1 for unfinished
                // ones.
                finishedFlag = null;
                pageNo = 1;
                adapter.clear();
                presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                        bookCountFilter, sortIndex, gender, pageNo, 10);
                break;
            }
            case R.id.finished_already: {
                highlightFinishedTab(1);
                finishedFlag = 0;
                pageNo = 1;
                adapter.clear();
                presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                        bookCountFilter, sortIndex, gender, pageNo, 10);
                break;
            }
            case R.id.finished_loading: {
                highlightFinishedTab(2);
                finishedFlag = 1;
                pageNo = 1;
                adapter.clear();
                presenter.requestSortBooks(finishedFlag == null || finishedFlag == -1 ? null : finishedFlag,
                        bookCountFilter, sortIndex, gender, pageNo, 10);
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent values are stored before the base class's onCreate runs.
        sortName = getIntent().getStringExtra(BOOK_SORT);
        // Depends on sortName from the line above.
        sortIndex = resolveSortIndex();
        LogUtils.v("sort name:" + sortName);
        LogUtils.v("sort index:" + sortIndex);

        gender = getIntent().getIntExtra(GENDER, -1);
        // A numeric string extra overrides the int extra. An int extra 2 gives 2, since
        // getStringExtra returns null for it. A string "2" also gives 2, after getIntExtra has
        // fallen back to -1.
        gender = parseIntExtra(GENDER, gender);

        finishedFlag = getIntent().getIntExtra(FINISHED, -1);
        finishedFlag = parseIntExtra(FINISHED, finishedFlag);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book item) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        // The book is read from the adapter's data at position rather than from item, and only its
        // id is passed on, under "bookId".
        intent.putExtra("bookId", ((Book) adapter.getDatas().get(position)).getId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onRequestSortBooks(PageResult<List<Book>> result, int pages) {
        // A null or empty page hides the list and shows the empty text. pageNo and pages keep
        // their earlier values.
        if (result.getData() == null || result.getData().size() <= 0) {
            pullLoadRecyclerView.setVisibility(View.GONE);
            mEmptyTv.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyTv.setVisibility(View.GONE);
        pullLoadRecyclerView.setVisibility(View.VISIBLE);
        if (adapter == null) return;
        // Paging comes from the result itself, not from the pages argument.
        this.pageNo = result.getPageNo();
        this.pages = result.getPages();
        adapter.setData(result.getData());
        adapter.notifyDataSetChanged();
        // Tells the list whether more pages remain: page 2 of 5 passes true, and page 5 of 5
        // passes false.
        pullLoadRecyclerView.loadCompleted(this.pageNo < this.pages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, logs the "gategory_list" analytics event with the category name as
        // bookType.
        Map<String, String> map = new HashMap<>(16);
        map.put("bookType", sortName);
        MobclickAgent.onEvent(context, "gategory_list", map);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
