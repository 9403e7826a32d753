/*
 * Runs the search screen, which switches between three panels in stateViews: 0 for hints (popular
 * books and history), 1 for live suggestions and 2 for results. Typing goes through
 * SearchTextWatcher, which asks the presenter for suggestions. The search key starts a full search
 * and adds the keyword to history. The presenter's onRequest* callbacks fill the adapters and
 * choose the panel. When a search returns nothing, the status layout's empty view lists
 * recommended books that are paged in. The presenter is created in onCreate before the base class
 * runs. initViews must fill stateViews before showState is used.
 */
package com.dravara.gudong.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.general.router.Router;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.PullLoadRecyclerView;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.gudong.common.RecommendAdapter;
import com.dravara.gudong.common.RecyclerViewSpacesItemDecoration;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.model2.SearchHistory;
import com.dravara.gudong.model2.SearchResult;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.search.adapter.HistoryRvAdapter;
import com.dravara.gudong.ui.search.adapter.PopularRvAdapter;
import com.dravara.gudong.ui.search.adapter.SearchResultRvAdapter;
import com.dravara.gudong.ui.search.adapter.SearchingRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseReportActivity implements SearchView {

    @BindView(R.id.ll_content)
    LinearLayout mContentLayout;
    @BindView(R.id.edt_search)
    public EditText mSearchEdt;
    @BindView(R.id.layout_search_hint)
    LinearLayout mSearchHintLayout;
    @BindView(R.id.layout_in_search)
    FrameLayout mSearchingLayout;
    @BindView(R.id.tv_empty_search_data)
    TextView mEmptyHintTv;
    @BindView(R.id.rv_popular_search)
    RecyclerView mPopularRv;
    @BindView(R.id.rv_search_history)
    RecyclerView mHistoryRv;
    @BindView(R.id.rv_search_history_box)
    ViewGroup historyBox;
    @BindView(R.id.rv_in_search)
    RecyclerView mSearchingRv;
    @BindView(R.id.rv_search_result)
    PullLoadRecyclerView mSearchResultRv;
    /**
     * This is the status layout's empty-data view, cast on first use. It stays null until
     * initEmptyView runs.
     */
    PullLoadRecyclerView emptyRecyclerView;
    BaseQuickAdapter recommendAdapter;
    private final int pageSize = 10;
    private SearchingRvAdapter searchingAdapter;
    /**
     * The order in which views are added here gives the indexes showState uses: 0 is the hint
     * layout, 1 the suggestions and 2 the results.
     */
    private List<View> stateViews = new ArrayList<>(3);
    private Drawable clearIcon;
    private String defaultKeyword;
    private PopularRvAdapter popularAdapter;
    private HistoryRvAdapter historyAdapter;
    SearchResultRvAdapter searchResultAdapter;
    SearchTextWatcher textWatcher;
    SearchPresenterImpl<SearchActivity> presenter;

    /**
     * Holds the page count from the last search result, or the page number from the last
     * recommended-books response.
     */
    int currentPage;
    String keyword;

    /**
     * The page to request next. Every new search and every empty view resets it to 1.
     */
    int page = 1;
    private int popularType = 0;
    /**
     * Mirrors the last index given to showState. The cancel button reads it to decide whether to
     * close the screen.
     */
    private int viewState = 0;

    /**
     * Shows exactly one panel and sets the others to GONE. For example, showState(1) hides the
     * hints and the results and shows the suggestions. Index 0 also shows the history box again if
     * there is any history, but never hides it.
     */
    private void showState(int index) {
        if (index==0 && historyAdapter.getDataCount() > 0) {
            historyBox.setVisibility(View.VISIBLE);
        }
        viewState = index;
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.get(i).setVisibility(index == i ? View.VISIBLE : View.GONE);
        }
    }

    void addSearchHistory(String keyword) {
        SearchHistory history = new SearchHistory();
        history.setHistoryName(keyword);
        // If an equal entry is already there it is removed first, so a repeated keyword moves to
        // the top instead of appearing twice.
        int result = historyAdapter.indexOf(history);
        if (result != -1) {
            historyAdapter.getDatas().remove(result);
        }
        historyAdapter.getDatas().add(0, history);
        // The list is capped at 20 entries, newest first. With 21 entries after the insert, the
        // oldest one is dropped.
        if (historyAdapter.getDatas().size() > 20) {
            List<SearchHistory> newHistories = new ArrayList<>(historyAdapter.getDatas().subList(0, 20));
            historyAdapter.replaceData(newHistories);
        }
        historyAdapter.notifyDataSetChanged();
        // Saves the whole current list through the presenter, so the stored history matches what
        // is shown.
        presenter.putHistorySearchName(historyAdapter.getDatas());

    }

    final void search(String keyword) {
        // Empty keywords are ignored. Otherwise the search starts from page 1 with the old results
        // cleared.
        if (!TextUtils.isEmpty(keyword)) {
            page = 1;
            if (searchResultAdapter != null) {
                searchResultAdapter.clear();
            }
            presenter.requestSearchBooks(page, pageSize, keyword);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_container;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void attachContentView() {
        LinearLayout base = findViewById(R.id.ll_base_container);
        // The search layout is added before the status layout root, so it sits above it in the
        // base container.
        base.addView(LayoutInflater.from(this).inflate(R.layout.activity_search, null));
        base.addView(statusLayoutManager.getRootLayout());
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(R.id.ll_search_layout)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        }
    }

    private void initHistory() {
        historyAdapter = new HistoryRvAdapter(this);
        historyAdapter.setOnItemClickListener(new SearchHistoryClick(this));
        mHistoryRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mHistoryRv.addItemDecoration(new SpaceItemDecoration(0, ScreenUtils.dp2px(15)));
        mHistoryRv.setAdapter(historyAdapter);
        // Clearing history saves an empty list, clears the adapter and hides the box, so the
        // stored and shown history stay in step.
        findViewById(R.id.search_history_del).setOnClickListener(v -> {
            presenter.putHistorySearchName(new ArrayList<>());
            historyAdapter.clear();
            historyBox.setVisibility(View.GONE);
        });
        if (historyAdapter.getDataCount() == 0) {
            historyBox.setVisibility(View.GONE);
        } else {
            historyBox.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The first call converts the empty view into a recommended-books list with a header, a
     * detail-page click and one spacing decoration. Later calls only clear its data, so
     * decorations and adapters are not added twice. The empty-data layout must be a
     * PullLoadRecyclerView, or the cast fails.
     */
    private void initEmptyView() {
        View emptyView = statusLayoutManager.getEmptyDataView();
        if (emptyRecyclerView == null) {
            emptyRecyclerView = (PullLoadRecyclerView) emptyView;
            emptyRecyclerView.setOnPullLoadListener(new PopularLoadListener(this));
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendAdapter(this);
                View header = LayoutInflater.from(this).inflate(R.layout.empty_search_header, null);
                recommendAdapter.setHeaderView(header);
                recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Book b = (Book) recommendAdapter.getData().get(position);
                    if (b != null) {
                        Router.with(this).uri("mango://book.detail.page?bookId=" + b.getId()).go();
                    }
                });
            }
            emptyRecyclerView.setAdapter(recommendAdapter);
            emptyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            emptyRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(RecyclerViewSpacesItemDecoration.Edge.TOP, ScreenUtils.dp2px(19f), true));
        } else {
            if (recommendAdapter != null) {
                recommendAdapter.getData().clear();
                recommendAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showEmptyDataView() {
        super.showEmptyDataView();
        initEmptyView();
        // Each time the empty view is shown, the recommendations restart at page 1 with an emptied
        // list before the new request.
        if (presenter != null) {
            page = 1;
            if (recommendAdapter != null) {
                recommendAdapter.getData().clear();
                recommendAdapter.notifyDataSetChanged();
            }
            presenter.requestPopularBooks(page, pageSize);
        }
    }

    private void initPopular() {
        popularAdapter = new PopularRvAdapter(this);
        popularAdapter.setOnItemClickListener(new SearchBookDetailClick(this));
        mPopularRv.setLayoutManager(new GridLayoutManager(context, 2));
        mPopularRv.setAdapter(popularAdapter);
        mPopularRv.addItemDecoration(new SpaceItemDecoration(0, ScreenUtils.dp2px(15)));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSearchListeners() {

        // A soft keyboard's search key arrives without a KeyEvent; a hardware key counts on its
        // ACTION_DOWN only. Returning false everywhere lets default handling continue.
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && ((actionId == EditorInfo.IME_ACTION_SEARCH) || actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
                // The hint wins over the text. The watcher clears the hint on any edit, so a
                // non-empty hint means the user typed nothing and the default keyword is searched.
                if (!TextUtils.isEmpty(mSearchEdt.getHint())) {
                    page = 1;
                    searchResultAdapter.clear();
                    presenter.requestSearchBooks(page, pageSize, mSearchEdt.getHint().toString());
                    addSearchHistory(mSearchEdt.getHint().toString());
                } else if (!TextUtils.isEmpty(mSearchEdt.getText())) {
                    page = 1;
                    searchResultAdapter.clear();
                    presenter.requestSearchBooks(page, pageSize, mSearchEdt.getText().toString());
                    addSearchHistory(mSearchEdt.getText().toString());
                }
                hideKeyboard();
            }
            return false;
        });

        mSearchEdt.setOnTouchListener((v, event) -> {
            // Index 2 of the compound drawables is the right-hand one. It is present only while
            // the field has text.
            Drawable rightDraw = mSearchEdt.getCompoundDrawables()[2];
            if (rightDraw == null) {
                return false;
            }
            if(event.getAction()!=MotionEvent.ACTION_UP){
                return false;
            }
            // A touch release counts as a tap on the delete icon when it lands in the icon's strip
            // at the right edge. For example, with width 1000, right padding 30 and an icon 54
            // wide, that means x > 916.
            if (event.getX() > mSearchEdt.getWidth() - mSearchEdt.getPaddingRight() - rightDraw.getIntrinsicWidth()) {
                // The text is cleared before the hint is restored. Clearing fires the watcher,
                // which empties the hint, so the reverse order would leave the hint blank.
                mSearchEdt.setText("");
                mSearchEdt.setHint(defaultKeyword);
                mSearchEdt.setCompoundDrawables(clearIcon, null, null, null);
                searchingAdapter.clear();
                showContent();
            }
            // Returning false lets the EditText still handle the touch itself, such as placing the
            // cursor.
            return false;
        });

        if (textWatcher == null) {
            textWatcher = new SearchTextWatcher(this);
        }
        mSearchEdt.addTextChangedListener(textWatcher);
    }

    class SearchTextWatcher implements TextWatcher {

        private SearchActivity activity;

        public SearchTextWatcher(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.v("editable string;" + s);
            activity.mSearchEdt.setHint("");
            if (TextUtils.isEmpty(s.toString())) {
                activity.mSearchEdt.setCompoundDrawables(activity.clearIcon, null, null, null);
                SearchActivity.this.showState(0);
            } else {
                Drawable drawableRight = SearchActivity.this.context.getResources().getDrawable(R.mipmap.ic_delete_18dp);
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first.
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                activity.mSearchEdt.setCompoundDrawables(activity.clearIcon, null, drawableRight, null);
                activity.presenter.requestSearchContent(s.toString().trim());
            }
        }
    }


    private void initSearchResult() {
        searchResultAdapter = new SearchResultRvAdapter(this);
        // Pulling to load more is handled by SearchResultLoadListener, which pages through the
        // same adapter.
        mSearchResultRv.setOnPullLoadListener(new SearchResultLoadListener(this));
        searchResultAdapter.setOnItemClickListener(new SearchResultItemClick(this));
        mSearchResultRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mSearchResultRv.setAdapter(searchResultAdapter);
    }

    private void initSearching() {
        searchingAdapter = new SearchingRvAdapter(this);
        mSearchingRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mSearchingRv.setAdapter(searchingAdapter);
        searchingAdapter.setOnItemClickListener(new SearchingItemClick(this));
        // Touching the suggestion list hides the keyboard. Returning false keeps scrolling and
        // item clicks working.
        mSearchingRv.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });
    }


    @Override
    protected int getEmptyDataLayoutId() {
        return R.layout.empty_data_layout;
    }


    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));
        // Drawables passed to setCompoundDrawables need bounds, so this left icon gets its own
        // size once here.
        clearIcon = getResources().getDrawable(R.mipmap.ic_search_grey_17dp);
        clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
        stateViews.add(mSearchHintLayout);
        stateViews.add(mSearchingLayout);
        stateViews.add(mSearchResultRv);

        // The listeners read searchResultAdapter and searchingAdapter only when events arrive, so
        // those adapters can be created after this.
        initSearchListeners();

        initPopular();

        initHistory();

        initSearching();

        initSearchResult();
    }

    @Override
    public String getPageName() {
        return getString(R.string.search_page);
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (presenter == null) {
            presenter = new SearchPresenterImpl<>(this);
        }
        // Popular books are fetched from page 1. When they arrive, the first one also supplies the
        // default keyword.
        presenter.requestPopularSearchBooks(popularType, 1, pageSize, 3);
        // The saved history replaces whatever the adapter held before panel 0 is shown.
        historyAdapter.resetData(presenter.getHistorySearchNames());
        historyAdapter.notifyDataSetChanged();
        showState(0);
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        if (R.id.tv_cancel == view.getId()) {
            hideKeyboard();
            // On panel 0 the cancel button closes the screen. From any other panel it clears the
            // text, restores the default hint and goes back to panel 0.
            if (viewState == 0) {
                finish();
            } else {
                mSearchEdt.setText("");
                mSearchEdt.setHint(defaultKeyword);
                showState(0);
                showContent();
            }

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the presenter is non-null before any creation step of
        // the base class runs.
        presenter = new SearchPresenterImpl<>(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPopularBooks(PageResult<List<Book>> books, int currentPage) {
        // New recommendations are added after those already loaded. An empty page adds nothing but
        // still ends the pull-load.
        if (books.getData() != null && books.getData().size() > 0) {
            this.currentPage = currentPage;
            recommendAdapter.addData(books.getData());
            recommendAdapter.notifyDataSetChanged();
        }

        if (emptyRecyclerView != null) {
            emptyRecyclerView.loadCompleted();
        }
    }

    @Override
    public void onRequestPopularSearchBooks(List<Book> books) {
        // Only a non-empty list changes anything. The first book's name becomes the default
        // keyword, and it is shown as the hint only while the field is empty.
        if (books != null && books.size() > 0) {
            defaultKeyword = books.get(0).getBookName();
            if (TextUtils.isEmpty(mSearchEdt.getText())) {
                mSearchEdt.setHint(defaultKeyword);
            }
            popularAdapter.resetData(books);
            popularAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestSearchBooks(PageResult<List<Book>> books, String keyWord) {
        // Switches to the results panel before checking the response, so a failed search still
        // leaves panel 2 selected under the empty view.
        showState(2);
        currentPage = books.getPages();
        // Only status 1 with at least one book counts as a hit. The data replaces earlier results,
        // and the keyword is passed to the adapter with it.
        if (books.getStatus() == 1 && books.getData() != null && books.getData().size() > 0) {
            searchResultAdapter.setKeyWord(keyWord);
            searchResultAdapter.setData(books.getData());
            searchResultAdapter.notifyDataSetChanged();
        } else {
            showEmptyDataView();
        }
        if (mSearchResultRv != null) {
            mSearchResultRv.loadCompleted();
        }
        // After 500 ms the watcher is added again, once, and the icons are resynced with the text.
        // Empty text then switches back to state 0.
        new Handler().postDelayed(() -> {
            mSearchEdt.removeTextChangedListener(textWatcher);
            mSearchEdt.addTextChangedListener(textWatcher);
            if (TextUtils.isEmpty(mSearchEdt.getText().toString())) {
                mSearchEdt.setCompoundDrawables(clearIcon, null, null, null);
                showState(0);
            } else {
                Drawable drawableRight = context.getResources().getDrawable(R.mipmap.ic_delete_18dp);
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                mSearchEdt.setCompoundDrawables(clearIcon, null, drawableRight, null);
            }
        }, 500);

    }

    @Override
    public void onRequestSearchContent(List<SearchResult> keys) {
        // Suggestions are shown in panel 1, with the list or the no-match text made visible
        // depending on whether any keys came back.
        showState(1);
        if (keys != null && keys.size() > 0) {
            mSearchingRv.setVisibility(View.VISIBLE);
            mEmptyHintTv.setVisibility(View.GONE);
            searchingAdapter.resetData(keys);
            searchingAdapter.notifyDataSetChanged();
        } else {
            mEmptyHintTv.setVisibility(View.VISIBLE);
            mSearchingRv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus and the soft keyboard are requested 600 ms after resuming rather than at once.
        new Handler().postDelayed(() -> {
            mSearchEdt.requestFocus();
            InputMethodManager manager = (InputMethodManager) mSearchEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(mSearchEdt, 0);
        }, 600);
    }
}
