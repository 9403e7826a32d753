/*
 * Shows the user's recent reading records in a pull-to-load list and, when there are none, swaps
 * in an empty view listing recommended books. The activity drives WeeklyReadPresenterImpl and
 * receives its replies through the WeeklyReadView callbacks. The package-private currentPage,
 * totalPages, presenter and list fields are shared with the pagination and click listeners in this
 * package. Loading starts at page 1 with 10 books a page; an empty or missing weekly reply
 * switches to the empty view, which then fetches recommendations. A clear-record menu item,
 * visible only while records exist, opens a confirm dialog that deletes all records.
 */
package com.dravara.gudong.ui.readrecord;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.general.router.Router;
import com.qb.gudong.R;
import com.dravara.common.dialog.CustomDialog;
import com.dravara.common.event.BusEvent;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.gudong.common.RecommendAdapter;
import com.dravara.gudong.common.RecyclerViewSpacesItemDecoration;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.BookPage;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.model2.ReadingBook;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.readrecord.adapter.WeeklyReadRecordAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeeklyReadActivity extends BaseReportActivity implements WeeklyReadView {

    /**
     * Filled when initViews calls ButterKnife.bind; the generated binding sets it back to null on
     * unbind.
     */
    @BindView(R.id.rv_weekly_read)
    PullLoadRecyclerView mWeeklyReadRv;
    /**
     * Null after onDestroy detaches it; loadData recreates it, and the add-to-shelf handler and
     * showEmptyDataView skip their work while it is null.
     */
    WeeklyReadPresenterImpl<WeeklyReadActivity> presenter;
    private WeeklyReadRecordAdapter adapter;
    /**
     * The empty-data view cast to a pull-load list; null until the first showEmptyDataView, then
     * reused.
     */
    PullLoadRecyclerView emptyRecyclerView;
    private BaseQuickAdapter recommendAdapter;

    /**
     * 1-based page shared with both pagination listeners; reset to 1 on each loadData and each
     * empty view.
     */
    int currentPage = 1;
    /**
     * Page count from the latest weekly or recommendation reply; both lists write into this one
     * field.
     */
    int totalPages;
    private CustomDialog clearDialog;
    /**
     * Read by onCreateOptionsMenu; set before each invalidateOptionsMenu so the clear item shows
     * only while records are listed.
     */
    private boolean clearMenuVisible = true;

    @Override
    protected int getEmptyDataLayoutId() {
        return R.layout.empty_data_layout;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_recently_read;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getString(R.string.read_record));
    }

    @Override
    protected void initViews() {
        Unbinder unbinder = ButterKnife.bind(this);
        setUnBinder(unbinder);
        setupRecyclerView();
    }

    @Override
    public String getPageName() {
        return getString(R.string.recently_read_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Rebuilds the presenter if onDestroy has cleared it, then empties the current list before
        // asking again for page 1.
        if (null == presenter) {
            presenter = new WeeklyReadPresenterImpl<>(this);
        }
        if (adapter != null) {
            adapter.getDatas().clear();
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        presenter.requestWeeklyReadBooks(currentPage, 10);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created ahead of super.onCreate, so it is already in place for any setup that runs
        // inside that call.
        presenter = new WeeklyReadPresenterImpl<>(this);
        super.onCreate(savedInstanceState);
    }

    // 设置 EmptyView
    private void setupEmptyView() {

        // The first call builds the empty list, its adapter, header and 19dp top spacing. Later
        // calls only clear recommendation data, so the decoration and listener are not added
        // twice.
        if (emptyRecyclerView == null) {
            // The cast requires the status manager's empty view to be a PullLoadRecyclerView, or
            // it throws ClassCastException.
            emptyRecyclerView = (PullLoadRecyclerView) statusLayoutManager.getEmptyDataView();

            emptyRecyclerView.setOnPullLoadListener(new PopularPaginationListener(this));

            if (recommendAdapter == null) {
                recommendAdapter = new RecommendAdapter(this);
                recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Book itemData = (Book) recommendAdapter.getData().get(position);
                    if (itemData != null) {
                        // Opens the book detail page through the router, with the book's id as the
                        // bookId query value.
                        Router.with(WeeklyReadActivity.this).uri("mango://book.detail.page?bookId=" + itemData.getId()).go();
                    }
                });

                View headerView = LayoutInflater.from(this).inflate(R.layout.empty_read_record_header, null);
                View toLibraryBtn = headerView.findViewById(R.id.book_read_record_to_library);
                toLibraryBtn.setOnClickListener(v -> {
                    // Posts BusEvent 18 to other subscribers, then closes this screen.
                    EventBus.getDefault().post(new BusEvent(18));
                    finish();
                });
                recommendAdapter.setHeaderView(headerView);
            }

            emptyRecyclerView.setAdapter(recommendAdapter);
            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            emptyRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Edge.TOP, ScreenUtils.dp2px(19.0F), true));
        } else {
            if (recommendAdapter != null) {
                recommendAdapter.getData().clear();
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    // 设置列表
    private void setupRecyclerView() {

        adapter = new WeeklyReadRecordAdapter(this);
        // The clicked view's id is reported and sent as the book id. The row position is kept so
        // onRequestAddBookInShelf can update that row.
        adapter.setOnAddShelfClickedListener((view, position) -> {
            if (presenter == null) {
                return;
            }
            reporter.reportClickEvent("点击加入书架", String.valueOf(view.getId()), "最近阅读页面");
            presenter.requestAddBookInShelf(view.getId(), position);
        });

        adapter.setOnItemClickListener(new ReadRecordItemClickListener(this));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mWeeklyReadRv.setLayoutManager(manager);
        mWeeklyReadRv.setAdapter(adapter);
        mWeeklyReadRv.setOnPullLoadListener(new WeeklyPaginationListener(this));
        mWeeklyReadRv.addItemDecoration(new SpaceItemDecoration(0, ScreenUtils.dp2px(15.0F)));
    }

    private void showClearDialog() {
        // The dialog is built once and reused; confirming dismisses it and asks the presenter to
        // delete the listed records.
        if (clearDialog == null) {
            clearDialog = new CustomDialog.Builder(this, R.style.DialygBackgroundDimEnabled)
                    .setContentView(R.layout.dialog_clear_read_record)
                    .addDefaultAnim()
                    .create();
            View clearDialogCancel = clearDialog.findViewById(R.id.dialog_clear_record_cancel);
            clearDialogCancel.setOnClickListener(v -> clearDialog.dismiss());
            View clearDialogConfirm = clearDialog.findViewById(R.id.dialog_clear_record_confirm);
            clearDialogConfirm.setOnClickListener(v -> {
                clearDialog.dismiss();
                presenter.requestDeleteReadRecordItem(adapter.getDatas());
            });
        }
        clearDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clear_readrecord, menu);
        // Visibility follows clearMenuVisible; each invalidateOptionsMenu rebuilds the menu
        // through this method.
        menu.findItem(R.id.action_clear_read_record).setVisible(clearMenuVisible);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing before dropping it, since a dialog left showing
        // on a destroyed activity leaks its window.
        if (clearDialog != null) {
            if (clearDialog.isShowing()) {
                clearDialog.dismiss();
            }
            clearDialog = null;
        }

        if (presenter != null) {
            // Detaches this view from the presenter and drops it; callers check for null, and
            // loadData builds a new one.
            presenter.onDetach();
            presenter = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear_read_record) {
            // The dialog opens only when the list has rows; the item is always passed on to super.
            if (null != adapter && adapter.getDatas().size() > 0) {
                showClearDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestAddBookInShelf(boolean added, int position) {
        if (added) {
            ToastUtils.makeToast("成功加入书架").show();
            // position is the row tapped when the request was made. That row is marked joined with
            // 1 and redrawn, and BusEvent 1 is posted.
            ReadingBook readingBook = adapter.getDatas().get(position);
            if (readingBook != null) {
                readingBook.setJoinBookshelf(1);
            }
            adapter.notifyItemChanged(position);
            EventBus.getDefault().post(new BusEvent(1));
        } else {
            ToastUtils.makeToast("加入书库失败").show();
        }
    }

    @Override
    public void onRequestDeleteReadRecordItem(boolean deleted) {
        // The deleted flag is not read, and the shown presenter calls this only with true.
        // Clearing the list leads into the empty view, which loads recommendations.
        adapter.clear();
        ToastUtils.makeToast("阅读记录已清空").show();
        clearMenuVisible = false;
        invalidateOptionsMenu();
        showEmptyDataView();
    }

    @Override
    public void onRequestPopularBooks(PageResult<List<Book>> pageResult, int totalPages) {

        // An empty recommendation page changes neither totalPages nor the list, but it still ends
        // the loading state. recommendAdapter exists here because showEmptyDataView sets up the
        // empty view before it requests.
        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
            this.totalPages = totalPages;
            // Page 1 replaces the list and later pages append: after a refresh, page 2 keeps page
            // 1's ten books and adds ten more.
            if (currentPage == 1) {
                recommendAdapter.getData().clear();
                recommendAdapter.notifyDataSetChanged();
            }
            recommendAdapter.addData(pageResult.getData());
            recommendAdapter.notifyDataSetChanged();
        }
        if (emptyRecyclerView != null) {
            emptyRecyclerView.loadCompleted();
        }
    }

    @Override
    public void onRequestWeeklyReadBooks(BookPage bookPage) {
        // A null reply, null data or an empty list all lead to the empty view.
        if (bookPage == null || bookPage.getData() == null || bookPage.getData().size() <= 0) {
            clearMenuVisible = false;
            invalidateOptionsMenu();
            showEmptyDataView();
        } else {
            clearMenuVisible = true;
            invalidateOptionsMenu();
            totalPages = bookPage.getPages();
            // Each reply replaces the whole list with the returned page.
            adapter.setData(bookPage.getData());
            adapter.notifyDataSetChanged();
            // More pages remain while currentPage is below totalPages; page 1 of 3 passes true,
            // and page 3 of 3 passes false.
            mWeeklyReadRv.loadCompleted(currentPage < totalPages);
        }
    }

    @Override
    protected void onRestart() {
        // Handler() binds to the calling thread's looper, the main thread in onRestart, so
        // retryLoad runs there.
        super.onRestart();

        // 延迟一秒后重新加载
        new Handler().postDelayed(this::retryLoad, 1000);
    }

    @Override
    public void showEmptyDataView() {
        // Shows the base empty view before setting up and filling the recommendation list from
        // page 1; the request is skipped once onDestroy has nulled the presenter.
        super.showEmptyDataView();
        setupEmptyView();
        if (presenter != null) {
            currentPage = 1;
            presenter.requestPopularBooks(currentPage, 10);
        }
    }
}
