/*
 * Screen listing finished books page by page, with an optional filter popup. The intent's gender
 * extra picks the title and the initial gender. loadData asks FinishedPresenter for the current
 * page with the filterGender, filterTags and gender fields, and onRequestFinishedData replaces the
 * list for page 1 and appends later pages. EndlessScrollListener advances page and reloads,
 * FilterPopupListener restyles filterText, and RefreshListener uses refreshLayout. These helpers
 * read the package-private fields page, pages, filterText, filterPopup and refreshLayout directly.
 * Confirming the popup resets to page 1 and requests again with comma-joined tag ids.
 */
package com.dravara.gudong.ui.finished;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.qb.gudong.R;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.common.RecyclerViewSpacesItemDecoration;
import com.dravara.gudong.common.adapter.CommonBookAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.finished.filter.FilterOptionsPopup;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.List;
import java.util.Set;

public class FinishedActivity extends BaseReportActivity implements FinishedViewContract,
    MultiItemTypeAdapter.OnItemClickListener<Book>, FilterOptionsPopup.OptionConfirmListener {
    /**
     * Intent extra key for the gender. It is read both as an int and as a String.
     */
    public static final String GENDER = "gender";
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    PullRefreshLayout refreshLayout;
    TextView filterText;
    /**
     * Current 1-based page. It is advanced by EndlessScrollListener and overwritten with the
     * server's pageNo on each non-empty response.
     */
    int page = 1;
    FilterOptionsPopup filterPopup;
    private CommonBookAdapter adapter;
    private FinishedPresenter<FinishedActivity> presenter;
    private Integer filterGender = null;
    private String filterTags = null;
    private Integer gender = null;
    private RecyclerView recyclerView;
    private String title;
    /**
     * Starts equal to page, which is 1, and then takes the server's page count from
     * onRequestFinishedData.
     */
    int pages = page;

    /**
     * Joins ids with commas and strips the trailing one: {3, 7} gives "3,7" in the set's iteration
     * order. A null or empty set gives "".
     */
    private String joinIds(Set<Integer> femaleTags) {
        if(femaleTags != null && femaleTags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Integer i : femaleTags) {
                builder.append(i + ",");
            }
            String res = builder.toString();
            if(res.endsWith(",")) return res.substring(0, res.length() - 1);
            else return res;
        }
        return "";
    }

    /**
     * True only when the adapter holds at least one item. After page 1 loads, this includes the
     * extra item FinishedPresenter appends.
     */
    private boolean hasData() {
        if (adapter != null) {
            List<?> data = adapter.getDatas();
            return data != null && data.size() > 0;
        }
        return false;
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.activity_finished_rv);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // An existing adapter is reused, so its items survive a second call.
        if(adapter == null) adapter = new CommonBookAdapter(getContext());
        recyclerView.addOnScrollListener(new EndlessScrollListener(this));
        adapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Edge.TOP, ScreenUtils.dp2px(16f)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finished;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // getIntExtra gives -1 when the extra is absent or stored as a String. A numeric String
        // extra then overrides it, and an unparsable one is ignored and leaves the int value.
        gender = getIntent().getIntExtra(GENDER, -1);
        String genderStr = getIntent().getStringExtra(GENDER);

        if (!TextUtils.isEmpty(genderStr)) {
            try {
                gender = Integer.valueOf(genderStr);
            } catch (Exception e) {
            }
        }

        // 1 picks the male title, 2 the female title, and anything else, including -1, the generic
        // title. For example, the String extra "2" gives the female title.
        title = getString(GENDER_MALE == gender ? R.string.title_male_finished
                : (GENDER_FEMALE == gender ? R.string.title_female_finished : R.string.title_finished));
        titleView.setText(title);
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));

        refreshLayout = findViewById(R.id.finished_refresh_layout);
        refreshLayout.setHeaderView(LayoutInflater.from(context).inflate(R.layout.common_fresh_header, null));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        initRecyclerView();
        // The popup starts from the current filter fields. On the first call filterGender and
        // filterTags are still null.
        filterPopup = new FilterOptionsPopup(context, filterGender, gender, filterTags);
        filterPopup.setFilterOptionsConfirmListener(this);
    }

    @Override
    public String getPageName() {
        return title;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The presenter is recreated here if onDestroy has cleared it.
        if (presenter == null) presenter = new FinishedPresenter<>(this);
        presenter.requestFinishedData(filterGender, filterTags, gender, page);
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed and its reference dropped before the activity handles back.
        if (filterPopup != null) {
            if (filterPopup.isShow()) filterPopup.dismiss();
            filterPopup = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is set before the base class's onCreate runs.
        presenter = new FinishedPresenter<>(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finished, menu);

        MenuItem itemFilter = menu.findItem(R.id.action_filter);
        itemFilter.setActionView(R.layout.menu_finished_filter);
        // filterText is assigned only here, so FilterPopupListener depends on the options menu
        // having been created.
        filterText = (TextView) itemFilter.getActionView().findViewById(R.id.finished_filter);
        filterText.setOnClickListener(view -> {
            // A tap does nothing but toast when offline, and does nothing when the list is empty.
            if (!isNetworkConnected()) {
                toast(R.string.network_error_toast);
                return;
            }
            if (!hasData()) return;
            new XPopup.Builder(context)
                    .atView(toolbar)
                    .asCustom(filterPopup)
                    .show();
            filterPopup.popupInfo.enableDrag = false;
            filterPopup.popupInfo.hasShadowBg = false;
            filterPopup.popupInfo.isDismissOnTouchOutside = true;
            // A new FilterPopupListener is attached on each tap and replaces any earlier one.
            filterPopup.popupInfo.xPopupCallback = new FilterPopupListener(this);
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, the presenter is detached and cleared and the popup is
        // dismissed.
        if (presenter != null) {
            presenter.onDetach();
            presenter = null;
        }
        if (filterPopup != null) {
            if (filterPopup.isShow()) filterPopup.dismiss();
            filterPopup = null;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, Book book) {
        Intent intent = new Intent(FinishedActivity.this, BookDetailActivity.class);
        // The detail screen receives the book's id under the "bookId" extra.
        intent.putExtra("bookId", book.getId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onOptionConfirm(Integer filterGender, Set<Integer> maleTags, Set<Integer> femaleTags, Integer mGender) {
        // A confirmed filter restarts at page 1. maleTags and femaleTags must not be null, since
        // size() is called on both.
        page = 1;
        this.filterGender = filterGender;
        this.gender = mGender;
        String tags = null;
        // Male ids come first, then female ids: male {1} and female {4, 5} give "1,4,5". When both
        // sets are empty, tags stays null.
        if (maleTags.size() > 0) {
            if (femaleTags.size() > 0) {
                tags = joinIds(maleTags) + "," + joinIds(femaleTags);
            } else {
                tags = joinIds(maleTags);
            }
        } else {
            if (femaleTags.size() > 0) {
                tags = joinIds(femaleTags);
            }
        }
        if (adapter != null) adapter.setLoadState(2);
        if (presenter != null) {
            presenter.requestFinishedData(this.filterGender, tags, this.gender, page);
            // filterTags is updated only when a presenter exists, so later loadData calls reuse
            // these tags.
            filterTags = tags;
        }
    }

    @Override
    public void onRequestFinishedData(List<Book> books, int pageNo, int pag, int total) {
        if(adapter == null) return;
        // A null or empty page is ignored, and page keeps whatever value it had before the call.
        if(books == null || books.size() <= 0) return;
        page = pageNo;
        pages = pag;
        // Page 1 replaces all contents.
        if(page == 1) {
            adapter.clear();
            adapter.resetData(books);
        } else if(page <= pag) {
            // The position is the index of the current last item: with 11 items the new books go
            // at position 10.
            adapter.addData(books, adapter.getDatas().size() - 1);
            adapter.setLoadState(3);
        } else adapter.setLoadState(1);
    }
}
