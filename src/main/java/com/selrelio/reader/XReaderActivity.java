/*
 * Runs the reading screen for one book id taken from the intent. initViews wires the page view,
 * menus and popups to a ReaderPresenter and a PageListenerHolder, and loadData asks the presenter
 * for the catalog, the book detail, the bookmarks and the ad interval. The presenter answers
 * through the public callbacks, which update the chapter list, bookmarks, book name and shelf
 * state, and which hand the catalog to the page loader. Between onResume and onPause a task that
 * posts itself again sends a read-time ping every minute, and onPause reports the seconds spent
 * and saves the progress. onDestroy undoes the receiver, observer, timer and handler that
 * initViews set up.
 */
package com.selrelio.reader;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.model.ShareInfo;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.utils.StatusBarUtils;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.dialog.ShareDialog;
import com.dravara.gudong.localdb.DaoSessionHolder;
import com.dravara.gudong.model2.BookDetailData;
import com.dravara.gudong.model2.BookDetailInfo;
import com.dravara.gudong.model2.BookShelfItem;
import com.dravara.gudong.model2.Bookmark;
import com.dravara.gudong.model2.BookmarkEntry;
import com.general.router.Router;
import com.selrelio.reader.data.model.Chapter;
import com.selrelio.reader.data.model.CollBook;
import com.selrelio.reader.ui.dialog.AddShelfDialog;
import com.selrelio.reader.ui.dialog.BrightnessSettingPopup;
import com.selrelio.reader.ui.dialog.ReadSettingPopup;
import com.selrelio.reader.ui.dialog.ReaderMorePopup;
import com.selrelio.reader.ui.dialog.RemindDialog;
import com.selrelio.reader.util.BrightnessHelper;
import com.selrelio.reader.util.EyeCareManager;
import com.selrelio.x.reader.data.settings.AppSettings;
import com.selrelio.x.reader.model.gen.ChapterDao;
import com.selrelio.x.reader.ui.adapter.CategoryAdapter;
import com.selrelio.x.reader.widget.page.ChapterInfo;
import com.selrelio.x.reader.widget.page.PageListenerHolder;
import com.selrelio.x.reader.widget.page.PageStyle;
import com.selrelio.x.reader.widget.page.PageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The reader: shows a book page by page. The catalog comes from the server and is kept in the
 * database, chapter texts are kept in the ChapterCache, so a book read once opens again without
 * the server. A tap in the middle shows the menus: the chapter's seek bar, the table of contents,
 * brightness, the read settings, and the more menu with bookmark, book detail and share. Leaving
 * asks to add a book that is not on the shelf, and keeps the reading progress on the server and in
 * the last-read preferences.
 */
public class XReaderActivity extends BaseActivity {

    /**
     * Intent extra key for a parcelable CollBook; when it is absent the id comes from an int extra
     * instead.
     */
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    /**
     * Intent extra key for the chapter to open at; leaving it out turns on restoring the progress
     * kept on the server.
     */
    public static final String EXTRA_SUPPLY_CHAPTER_POS = "extra_supply_chapter_pos";
    public static final String EXTRA_BOOK_IN_SHELF = "book_in_shelf";

    /**
     * The reading reminder shows after this long in the reader.
     */
    private static final long REMIND_MILLIS = 60 * 60 * 1000L;
    /**
     * Each minute read is sent for points.
     */
    private static final long READ_TIME_MILLIS = 60 * 1000L;

    /**
     * Loads and pages the chapters of bookId into pageView; built in initViews once the views
     * exist.
     */
    PageListenerHolder pageLoader;
    BrightnessSettingPopup mBrightnessSettingPopup;
    /**
     * Both settings URIs are watched by brightnessObserver from initViews until onDestroy.
     */
    final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    final Uri autoBrightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    View topMenu;
    View bottomMenu;
    View coverView;
    View bookmarkIcon;
    ReaderPresenter presenter;
    String bookId;
    TextView pageTipView;
    SeekBar chapterProgress;
    ListView categoryList;
    /**
     * A ReaderHandler that receives the what codes sent here and in finishChapter; its queue is
     * cleared in onDestroy.
     */
    Handler uiHandler;
    /**
     * Titles are shown as given (see ResUtils.convertCC).
     */
    int convertType = 0;
    CategoryAdapter mCategoryAdapter;
    /**
     * The chapter to open at, -1 for none; used up by the first table of contents.
     */
    int supplyChapterPos = -1;
    /**
     * Whether the page now shown has a bookmark; the more menu reads it before it opens.
     */
    boolean isBookmarked;

    private PageView pageView;
    private TextView bookTitleView;
    private View moreView;
    private View categoryPanel;
    private ReadSettingPopup readSettingPopup;
    private ReaderMorePopup morePopup;
    private BatteryTimeReceiver batteryTimeReceiver;
    private BrightnessObserver brightnessObserver;
    private ReaderTimer remindTimer;
    private Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim;

    private boolean bookInShelf;
    /**
     * Without a chapter position the reader goes to the progress kept on the server.
     */
    private boolean restoreProgress;
    private String bookName;
    private String bookThumb;
    /**
     * Empty until a catalog arrives from the database or the server; saveReadProgress and
     * toggleBookmark index into it.
     */
    private List<Chapter> chapters = new ArrayList<>();
    /**
     * A copy owned by this activity; onBookMarkDeleted removes entries from it by index.
     */
    private List<BookmarkEntry> bookmarks = new ArrayList<>();
    /**
     * An elapsedRealtime reading taken at each onResume, so sleep time is counted and wall-clock
     * changes are not.
     */
    private long readStartTime;
    /**
     * Posts itself again after each send, so it fires once per full minute while resumed. Example:
     * 3.5 minutes between resume and pause give 3 sends. onPause removes it.
     */
    private final Runnable readTimeTask = new Runnable() {
        @Override
        public void run() {
            presenter.sendReadTime();
            pageView.postDelayed(this, READ_TIME_MILLIS);
        }
    };

    /**
     * The book the proxy's startActivity hands over: its id is all a reader needs.
     */
    public static CollBook createDefaultBook(int bookId) {
        return new CollBook(String.valueOf(bookId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which builds the views and starts loading.
        Intent intent = getIntent();
        // The extras need CollBook's class loader before the parcelable can be read.
        intent.setExtrasClassLoader(CollBook.class.getClassLoader());
        CollBook collBook = intent.getParcelableExtra(EXTRA_COLL_BOOK);
        // The router's mango://book.reader gives only an int extra bookId.
        bookId = collBook != null ? collBook.get_id() : String.valueOf(intent.getIntExtra(BOOK_ID, -1));
        bookInShelf = intent.getBooleanExtra(EXTRA_BOOK_IN_SHELF, false);
        supplyChapterPos = intent.getIntExtra(EXTRA_SUPPLY_CHAPTER_POS, -1);
        // The server's progress is used only when no chapter position was passed.
        restoreProgress = supplyChapterPos == -1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_x_reader;
    }

    @Override
    public String getPageName() {
        return "阅读页面";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setFullScreen(this);
    }

    @Override
    protected void initViews() {
        // The presenter is created first because the popups and the listeners below take it.
        presenter = new ReaderPresenter(this);
        uiHandler = new ReaderHandler(this);
        pageView = findViewById(R.id.pv_read_page);
        topMenu = findViewById(R.id.ll_read_top_menu);
        bottomMenu = findViewById(R.id.ll_read_bottom_menu);
        coverView = findViewById(R.id.v_read_cover);
        bookmarkIcon = findViewById(R.id.iv_read_bookmark);
        pageTipView = findViewById(R.id.tv_read_page_tip);
        chapterProgress = findViewById(R.id.sb_read_chapter_progress);
        categoryPanel = findViewById(R.id.ll_read_category);
        categoryList = findViewById(R.id.lv_read_category);
        bookTitleView = findViewById(R.id.tv_read_book_title);
        moreView = findViewById(R.id.iv_read_more);

        // Built after pageView is found, since the loader draws into it.
        pageLoader = new PageListenerHolder(pageView, bookId);
        pageLoader.setOnPageChangeListener(new ReaderPageListener(this));
        pageLoader.setPageAdListener(new PageAdCallback(this));
        pageView.setTouchListener(new PageTouchListener(this));
        chapterProgress.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        mCategoryAdapter = new CategoryAdapter();
        categoryList.setAdapter(mCategoryAdapter);
        // The list position is the chapter index, so a tap closes the panel and jumps to that
        // chapter.
        categoryList.setOnItemClickListener((parent, view, position, id) -> {
            categoryPanel.setVisibility(View.GONE);
            pageLoader.skipToChapter(position);
        });

        topInAnim = AnimationUtils.loadAnimation(this, R.anim.reader_slide_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.reader_slide_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, R.anim.reader_slide_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.reader_slide_bottom_out);
        // Listeners are attached only to the bottom animations; toggleMenu starts these when it
        // opens or closes the menus.
        bottomInAnim.setAnimationListener(new ShowAnimListener(this));
        bottomOutAnim.setAnimationListener(new HideAnimListener(this));

        readSettingPopup = new ReadSettingPopup(this, pageLoader, presenter);
        // Only the last PageStyle counts as night. Example: with 5 styles, position 4 turns night
        // mode on and positions 0 to 3 turn it off.
        readSettingPopup.setOnPageStyleCheckListener(position -> applyNightMode(position == PageStyle.values().length - 1));
        mBrightnessSettingPopup = new BrightnessSettingPopup(this, presenter);
        mBrightnessSettingPopup.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            // Switching off closes the eye-care overlay. Switching on opens it only when overlays
            // may be drawn; otherwise the popup asks for that permission.
            if (!isChecked) {
                EyeCareManager.close(this);
            } else if (EyeCareManager.canDrawOverlays(this)) {
                EyeCareManager.open(this);
            } else {
                mBrightnessSettingPopup.showPermissionDialog();
            }
        });
        morePopup = new ReaderMorePopup(this);
        morePopup.setOnMenuItemClickListener(this::onMoreMenuClick);
        // Must come after both popups are created, because applyNightMode sets their night mode
        // too.
        applyNightMode(AppSettings.getInstance().isNightMode());

        findViewById(R.id.iv_read_back).setOnClickListener(v -> onBackPressed());
        moreView.setOnClickListener(v -> {
            // The bookmark item is refreshed from isBookmarked each time before the menu drops
            // down.
            morePopup.updateOpBookmarkState(isBookmarked);
            morePopup.showAsDropDown(moreView);
        });
        findViewById(R.id.tv_read_category).setOnClickListener(v -> {
            // The menus are toggled away before the panel opens.
            toggleMenu();
            categoryPanel.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessage(1);
        });
        findViewById(R.id.tv_read_brightness).setOnClickListener(v -> {
            toggleMenu();
            mBrightnessSettingPopup.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
        });
        findViewById(R.id.tv_read_setting).setOnClickListener(v -> {
            toggleMenu();
            readSettingPopup.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
        });
        categoryPanel.setOnClickListener(v -> categoryPanel.setVisibility(View.GONE));

        // With auto brightness the window follows the system value; otherwise the saved level is
        // applied.
        if (AppSettings.getInstance().isBrightnessAuto()) {
            BrightnessHelper.setDefaultBrightness(this);
        } else {
            BrightnessHelper.setBrightness(this, AppSettings.getInstance().getBrightness());
        }
        batteryTimeReceiver = new BatteryTimeReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // One receiver takes both battery changes and the minute ticks; it is unregistered in
        // onDestroy.
        registerReceiver(batteryTimeReceiver, filter);
        // A Handler made here is bound to the main thread, so observer callbacks run on the UI
        // thread.
        brightnessObserver = new BrightnessObserver(this, new Handler());
        getContentResolver().registerContentObserver(brightnessUri, false, brightnessObserver);
        getContentResolver().registerContentObserver(autoBrightnessUri, false, brightnessObserver);
        // Restarted by the reminder dialog's continue button and cancelled in onDestroy.
        remindTimer = new ReaderTimer(this, REMIND_MILLIS, REMIND_MILLIS);
        remindTimer.start();

        // The catalog kept from an earlier visit opens the book before the server answers.
        List<Chapter> keptChapters = DaoSessionHolder.getDaoSession().getChapterDao().queryBuilder()
                .where(ChapterDao.Properties.BookId.eq(bookId))
                .orderAsc(ChapterDao.Properties.ChapterOrders).list();
        // With nothing kept, the reader waits for the server's catalog.
        if (!keptChapters.isEmpty()) {
            showCategory(keptChapters);
        }
    }

    /**
     * The first load asks for the catalog, book detail, bookmarks and ad interval; a retry after a
     * failed chapter loads the chapters left pending.
     */
    @Override
    protected void loadData() {
        // A non-null pendingChapters is taken as a retry, so only those chapters are asked for and
        // the full load is skipped.
        if (presenter.pendingChapters != null) {
            presenter.reloadChapter(bookId);
            return;
        }
        presenter.loadCategory(bookId);
        // bookId must be a numeric string here, as it is when it comes from the int extra.
        presenter.loadBookDetail(Integer.parseInt(bookId));
        presenter.loadBookMark(bookId);
        presenter.loadAdInterval();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume, so each resume-to-pause span is reported once by onPause.
        readStartTime = SystemClock.elapsedRealtime();
        // The first ping goes out one full minute after resuming.
        pageView.postDelayed(readTimeTask, READ_TIME_MILLIS);
        if (AppSettings.getInstance().isEyeProtectionMode()) {
            EyeCareManager.open(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageView.removeCallbacks(readTimeTask);
        EyeCareManager.close(this);
        // The span is sent in whole seconds. Example: 125400 ms gives 125. bookName is null if the
        // detail has not arrived yet.
        presenter.reportBookReadTime(Integer.parseInt(bookId), bookName,
                (SystemClock.elapsedRealtime() - readStartTime) / 1000);
        // Progress is saved on every pause, not only on leaving, so it survives the activity being
        // killed in the background.
        saveReadProgress();
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration from initViews before the base class tears down.
        unregisterReceiver(batteryTimeReceiver);
        getContentResolver().unregisterContentObserver(brightnessObserver);
        remindTimer.cancel();
        // Dropping queued messages keeps handler work from running after the views are gone.
        uiHandler.removeCallbacksAndMessages(null);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the table of contents first, then offers the shelf for a book not on it, and
        // only then leaves.
        if (categoryPanel.getVisibility() == View.VISIBLE) {
            categoryPanel.setVisibility(View.GONE);
        } else if (!bookInShelf) {
            showAddShelfDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps where the reader is: on the server, and in the last-read preferences that the
     * library's continue-reading card shows.
     */
    private void saveReadProgress() {
        // Nothing is saved before a catalog exists, since the chapter id comes from chapters.
        if (chapters.isEmpty()) {
            return;
        }
        // Clamped to the last chapter. Example: with 12 chapters and a loader position of 12,
        // chapter 11 is saved.
        int chapterPos = Math.min(pageLoader.getChapterPos(), chapters.size() - 1);
        int pagePos = pageLoader.getPagePos();
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.putInt(AppPreferences.KEY_LAST_READ_BOOKID, Integer.parseInt(bookId));
        prefs.putString(AppPreferences.KEY_LAST_READ_BOOK_NAME, bookName);
        prefs.putString(AppPreferences.KEY_LAST_READ_BOOK_THUMB, bookThumb);
        prefs.putInt(AppPreferences.KEY_LAST_READ_CHAPTER_POS, chapterPos);
        prefs.putBoolean(AppPreferences.KEY_LAST_READ_IN_BOOKSHELF, bookInShelf);
        // The library compares it with elapsedRealtime.
        prefs.putLastReadTime(SystemClock.elapsedRealtime());
        // The presenter's parameters go out as chapterId, whetherRemind, pagePos, chapterPos.
        presenter.requestSaveReadProgress(Integer.parseInt(bookId), chapters.get(chapterPos).getChapterId(), 0,
                pagePos, chapterPos);
    }

    private void showAddShelfDialog() {
        // Cancel leaves the reader. Confirm only asks the presenter to add the book; the activity
        // stays open, and onAddBookshelf records the result for the next back press.
        View view = View.inflate(this, R.layout.dialog_add_shelf, null);
        AddShelfDialog dialog = new AddShelfDialog(this, AppSettings.getInstance().isNightMode());
        dialog.setView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            presenter.addToBookshelf(Integer.parseInt(bookId), true);
        });
        dialog.show();
    }

    void toggleMenu() {
        // The top menu's visibility decides the direction. Only the top menu's visibility is set
        // here; the bottom menu just gets its animation, and the page tip is hidden on closing.
        if (topMenu.getVisibility() == View.VISIBLE) {
            topMenu.setVisibility(View.GONE);
            topMenu.startAnimation(topOutAnim);
            bottomMenu.startAnimation(bottomOutAnim);
            pageTipView.setVisibility(View.GONE);
        } else {
            topMenu.setVisibility(View.VISIBLE);
            topMenu.startAnimation(topInAnim);
            bottomMenu.startAnimation(bottomInAnim);
        }
    }

    private void applyNightMode(boolean nightMode) {
        // The same menu color goes to both menus and the table of contents, and the popups switch
        // their own night mode.
        int menuColor = ContextCompat.getColor(this, nightMode ? R.color.color_1E1E1E : R.color.white);
        topMenu.setBackgroundColor(menuColor);
        bottomMenu.setBackgroundColor(menuColor);
        categoryList.setBackgroundColor(menuColor);
        mBrightnessSettingPopup.setNightMode(nightMode);
        morePopup.setNightMode(nightMode);
    }

    private void onMoreMenuClick(int id) {
        morePopup.dismiss();
        // The item id picks the action; the popup is dismissed first in every case.
        if (id == R.id.tv_pop_add_bookmark) {
            toggleBookmark();
        } else if (id == R.id.tv_pop_book_detail) {
            Router.with(this).uri("mango://book.detail.page?bookId=" + bookId).go();
        } else if (id == R.id.tv_pop_share) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        ShareInfo info = new ShareInfo();
        info.setActivity(this);
        info.setImgUrl(bookThumb);
        info.setLinkUrl("http://share.example/#/details?id=" + bookId + "&share=1");
        info.setTitle(bookName);
        info.setContent(bookName);
        ShareDialog dialog = new ShareDialog(this, info);
        dialog.setShareItemClickListener(type -> {
            // A logged-in share counts for points.
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getSessionId())) {
                presenter.sendShareRecord();
            }
            // Reported on every share item click, whether or not the user is logged in.
            presenter.reportBookShare(Integer.parseInt(bookId), bookName);
        });
        dialog.showDialog();
    }

    // ------------------------------------------------------------------ bookmarks

    private BookmarkEntry bookmarkAt(int chapterPos, int pagePos) {
        // Linear search that returns the first entry matching both the chapter and the page, or
        // null.
        for (BookmarkEntry mark : bookmarks) {
            if (mark.getChapterPos() == chapterPos && mark.getPagePos() == pagePos) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Whether the current chapter has a bookmark at the page.
     */
    boolean isBookmarkedAt(int pagePos) {
        // Always checked against the loader's current chapter.
        return bookmarkAt(pageLoader.getChapterPos(), pagePos) != null;
    }

    void updateBookmarkTag() {
        // Keeps the flag and the bookmark icon in step with the page now shown.
        isBookmarked = isBookmarkedAt(pageLoader.getPagePos());
        bookmarkIcon.setVisibility(isBookmarked ? View.VISIBLE : View.GONE);
    }

    /**
     * Deletes the current page's bookmark, or adds one with the page's text and the progress in
     * the book.
     */
    private void toggleBookmark() {
        // The same chapter and page decide whether the tap deletes or adds.
        int chapterPos = pageLoader.getChapterPos();
        int pagePos = pageLoader.getPagePos();
        BookmarkEntry mark = bookmarkAt(chapterPos, pagePos);
        if (mark != null) {
            // The list index is sent along so onBookMarkDeleted can remove that entry; this holds
            // only while bookmarks is not replaced before the answer comes.
            presenter.deleteBookmark(String.valueOf(mark.getId()), bookmarks.indexOf(mark));
        } else if (pageLoader.getPageStatus() == PageListenerHolder.STATUS_FINISH) {
            Chapter chapter = chapters.get(chapterPos);
            // Chapters done plus the share of this chapter read, as a percent of all chapters.
            // Example: chapter 2 of 10, page 4 of 10 gives (2 + 5/10) × 100 / 10 = 25.0, formatted
            // as "25.0%".
            float progress = (chapterPos + (pagePos + 1F) / pageLoader.getPageCount()) * 100F / chapters.size();
            presenter.addBookmark(Integer.parseInt(bookId), chapter.getChapterId(), pagePos, chapterPos,
                    pageLoader.getCurPageText(), chapter.getChapterName(), String.format(Locale.CHINA, "%.1f%%", progress));
        }
    }

    public void onAddBookmark(boolean success) {
        // A failed add changes nothing on screen.
        if (success) {
            isBookmarked = true;
            bookmarkIcon.setVisibility(View.VISIBLE);
        }
    }

    public void onBookMarkLoaded(List<BookmarkEntry> marks) {
        // Copied so that later removals touch only this activity's list.
        bookmarks = new ArrayList<>(marks);
        updateBookmarkTag();
    }

    public void onBookMarkDeleted(boolean success, int pos) {
        if (success) {
            // Removes by the index sent with the delete request, then refreshes the tag for the
            // current page.
            bookmarks.remove(pos);
            updateBookmarkTag();
        }
        ToastUtils.makeToast(success ? "删除书签成功" : "删除书签失败").show();
    }

    // ------------------------------------------------------------------ presenter results

    /**
     * Keeps the catalog for the next visit and hands it to the page loader.
     */
    public void showCategory(List<Chapter> chapterList) {
        // The new list replaces the old one, and it is written back to the database, so the next
        // visit can open from the kept catalog.
        chapters = chapterList;
        DaoSessionHolder.getDaoSession().getChapterDao().insertOrReplaceInTx(chapterList);
        List<ChapterInfo> infos = new ArrayList<>(chapterList.size());
        for (Chapter chapter : chapterList) {
            infos.add(new ChapterInfo(chapter.getChapterId(), chapter.getChapterName()));
        }
        // The loader gets only each chapter's id and name.
        pageLoader.setChapterList(infos);
        supplyChapterPos = -1;
    }

    /**
     * A chapter kept from before stays readable without a network; the error shows only while
     * there is nothing to read.
     */
    @Override
    public void showNetworkError() {
        // Once a page has finished loading, the content stays on screen instead of the error.
        if (pageLoader.getPageStatus() == PageListenerHolder.STATUS_FINISH) {
            showContent();
        } else {
            super.showNetworkError();
        }
    }

    /**
     * A requested chapter is in the cache: the waiting page opens.
     */
    public void finishChapter() {
        // Does nothing when the page is already finished, so a cache hit for another chapter does
        // not disturb the open page.
        if (pageLoader.getPageStatus() != PageListenerHolder.STATUS_FINISH) {
            uiHandler.sendEmptyMessage(2);
        }
    }

    /**
     * The chapter being waited for failed: the error shows, and its retry loads it again.
     */
    public void errorChapter() {
        if (pageLoader.getPageStatus() != PageListenerHolder.STATUS_FINISH) {
            // The loader is told of the failure first, then the activity's error view shows.
            pageLoader.chapterError();
            showError();
        }
    }

    public void loadBookDetail(BookDetailData detail) {
        BookDetailInfo info = detail.getBookInfoDTO();
        if (info != null) {
            bookName = info.getBookName();
            bookThumb = info.getBookLogoUrl();
            bookTitleView.setText(bookName);
            // Only turns true here, so a book already known to be on the shelf stays on it.
            bookInShelf = bookInShelf || info.getJoinBookshelf() == 1;
            presenter.reportBookReadCount(Integer.parseInt(bookId), bookName);
        }
        Bookmark progress = detail.getBookReadingProgress();
        // Used at most once, and only when no chapter position was passed; the page jump follows
        // the chapter jump because the page is counted within that chapter.
        if (restoreProgress && progress != null) {
            restoreProgress = false;
            pageLoader.skipToChapter(progress.getChapterPos());
            try {
                pageLoader.skipToPage(Integer.parseInt(progress.getPagePos()));
            } catch (NumberFormatException ignore) {
                // No page kept: the chapter's first page.
            }
        }
    }

    public void applyAdInterval(int interval) {
        // Handed straight to the page loader, which places the ads.
        pageLoader.setAdInterval(interval);
    }

    public void onAddBookshelf(boolean success) {
        // A failed add sets it false, so the next back press offers the shelf again.
        bookInShelf = success;
        Bundle bundle = new Bundle();
        bundle.putBoolean("addShelfResult", success);
        // The result travels in the bundle under "addShelfResult" for listeners on the bus.
        EventBus.getDefault().post(new BusEvent(20, bundle));
    }

    /**
     * The server counts the minute; nothing to show.
     */
    public void onRequestSendReadTime(Integer minutesToday) {
    }

    /**
     * The progress is kept on the server: the shelf reloads.
     */
    public void postUpdateEvent(BookShelfItem item) {
        // The item is not used; only the event is posted.
        EventBus.getDefault().post(new BusEvent(22));
    }

    void showRemindDialog() {
        // The reminder is not shown over a closing activity.
        if (isFinishing()) {
            return;
        }
        View view = View.inflate(this, R.layout.dialog_read_remind, null);
        RemindDialog dialog = new RemindDialog(this, AppSettings.getInstance().isNightMode());
        dialog.setView(view);
        view.findViewById(R.id.tv_continue_read).setOnClickListener(v -> {
            dialog.dismiss();
            // Continuing to read starts the reminder countdown again.
            remindTimer.start();
        });
        dialog.show();
    }
}
