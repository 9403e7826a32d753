/*
 * Shows a paged, vertically scrolling list of books fetched from a URL given in the launching
 * intent, with the title also taken from the intent. initViews builds the list, attaches the tap
 * and pull listeners, adds a page size and requests the first page. onRequestBooks appends each
 * page and records the page count. Between requests, BookLoadMoreListener moves pageNo and
 * rewrites the URL.
 */
package com.dravara.gudong.ui.display;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.List;

public class ModuleBookDisplayActivity extends BaseReportActivity implements BookDisplayView {
    /**
     * Current page, kept in step with the 'pageNo=' value inside url; starts at 1.
     */
    int pageNo = 1;
    /**
     * Total pages from the latest successful response; load-more stops once pageNo would pass it.
     */
    int pageCount = 1;
    private final int pageSize = 10;
    String url;
    @BindView(R.id.rv_book_display)
    PullLoadRecyclerView recyclerView;
    BookDisplayPresenter<ModuleBookDisplayActivity> presenter;
    MultiItemTypeAdapter<Book> adapter;

    /**
     * Keeps at most the first six characters, so an eight-character name loses its last two.
     */
    static String truncateText(String s) {
        return s.length() <= 6 ? s : s.substring(0, 6);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_module_book_display;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));

        url = getIntent().getStringExtra("url");
        LogUtils.v("Mango", "display module url:" + url);
        // Without a URL there is nothing to load, so the screen closes before the list or
        // presenter is set up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ModuleBookAdapter(getContext());
        adapter.setOnItemClickListener(new BookItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullLoadListener(new BookLoadMoreListener(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, ScreenUtils.dp2px(5f)));

        presenter = new BookDisplayPresenterImpl<>(this);
        // Adds the page size of 10 unless the URL already names one, so '...?pageNo=1' becomes
        // '...?pageNo=1&pageSize=10'. The '&' expects the URL to already have a query part.
        if (!url.contains("&pageSize="))
            url = url + "&pageSize=" + pageSize;
        presenter.requestBooks(url);
    }

    @Override
    public String getPageName() {
        return getIntent().getStringExtra("title") + "-更多";
    }

    @Override
    public void onRequestBooks(List<Book> data, int pages) {
        // A null list is what the presenter sends when the request throws. If a later page failed,
        // pageNo and the URL step back one so the next pull retries that page: a failed page 3
        // leaves pageNo at 2.
        if (data == null || adapter == null) {
            if (data == null && pageNo > 1) {
                url = url.replace("pageNo=" + pageNo, "pageNo=" + (pageNo - 1));
                pageNo--;
            }
            recyclerView.loadCompleted(true);
            return;
        }

        pageCount = pages;
        // New rows go after the existing ones: with 10 rows shown and 10 arriving, positions 10 to
        // 19 are reported as inserted.
        int last = adapter.getDataCount();
        adapter.getDatas().addAll(data);
        adapter.notifyItemRangeInserted(last, data.size());
        recyclerView.loadCompleted(true);
    }

    /**
     * Adapter whose only delegate is BookItemDelegate, so every row uses the book item layout.
     */
    static class ModuleBookAdapter extends MultiItemTypeAdapter<Book> {
        public ModuleBookAdapter(Context context) {
            this(context, new ArrayList<>());
        }

        public ModuleBookAdapter(Context context, List<Book> datas) {
            super(context, datas);
            addItemViewDelegate(new BookItemDelegate(this, context));
        }
    }
}
