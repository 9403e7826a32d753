package com.selrelio.x.reader.widget.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrelio.reader.R;
import com.selrelio.x.reader.data.cache.ChapterCache;
import com.selrelio.x.reader.data.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The page loader: holds a book's table of contents and the reading position, takes each
 * chapter's text from the ChapterCache (asking for it through requestChapters when it is not
 * there yet), splits it into pages for the view's size, the text size and the line spacing, and
 * draws the current page into the PageView.
 */
public class PageListenerHolder {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    private static final int MARGIN_WIDTH_DP = 16;
    /**
     * Room above and below the text for the chapter title, battery, clock and page number.
     */
    private static final int MARGIN_HEIGHT_DP = 32;
    private static final int TIP_SIZE_SP = 12;
    private static final int LAST_PAGE = Integer.MAX_VALUE;

    /**
     * One page: its lines, the first titleLines of them the chapter title. A line that ends a
     * paragraph ends with "\n".
     */
    static class Page {
        final int titleLines;
        final List<String> lines;

        Page(int titleLines, List<String> lines) {
            this.titleLines = titleLines;
            this.lines = lines;
        }
    }

    private final PageView pageView;
    private final String bookId;
    private final AppSettings settings = AppSettings.getInstance();
    private final float density;
    private final float scaledDensity;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PageChangeCallback callback;
    private PageAdListener adListener;
    private int adInterval;
    private int turnedPages;

    private List<ChapterInfo> chapterList = new ArrayList<>();
    private List<Page> pages = Collections.emptyList();
    private int chapterPos;
    private int pagePos;
    private int status = STATUS_LOADING;
    private boolean chapterOpened;

    private int textSize;
    private int textInterval;
    private PageStyle pageStyle;
    private int viewWidth;
    private int viewHeight;
    private int battery = 100;
    private String time;

    public PageListenerHolder(PageView pageView, String bookId) {
        this.pageView = pageView;
        this.bookId = bookId;
        DisplayMetrics metrics = pageView.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        textSize = settings.getTextSize();
        textInterval = settings.getTextInterval();
        pageStyle = settings.getPageStyle();
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        tipPaint.setTextSize(TIP_SIZE_SP * scaledDensity);
        applyTextSize();
        time = currentTime();
        pageView.setPageMode(settings.getPageMode());
        pageView.setPageLoader(this);
    }

    public void setOnPageChangeListener(PageChangeCallback callback) {
        this.callback = callback;
    }

    public void setPageAdListener(PageAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * An ad is asked for every interval turned pages; 0 asks for none.
     */
    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
    }

    // ------------------------------------------------------------------ table of contents

    /**
     * Takes the book's table of contents. The first one opens the chapter at the current position
     * unless onCategoryFinish already moved there.
     */
    public void setChapterList(List<ChapterInfo> chapters) {
        chapterList = chapters;
        if (callback != null) {
            callback.onCategoryFinish(chapters);
        }
        if (!chapterOpened) {
            openChapter();
        }
    }

    /**
     * Shows the chapter at the current position: split into pages when its text is cached,
     * otherwise requested and shown as loading until it arrives.
     */
    public void openChapter() {
        if (chapterList.isEmpty()) {
            return;
        }
        chapterOpened = true;
        chapterPos = Math.max(0, Math.min(chapterPos, chapterList.size() - 1));
        ChapterInfo chapter = chapterList.get(chapterPos);
        String content = ChapterCache.getInstance().getChapterInfo(bookId, chapter.getTitle());
        if (callback != null) {
            callback.onChapterChange(chapterPos);
        }
        if (content == null) {
            status = STATUS_LOADING;
            pages = Collections.emptyList();
            if (callback != null) {
                callback.requestChapters(Collections.singletonList(chapter));
                callback.onPageCountChange(0);
            }
            pageView.invalidate();
            return;
        }
        status = STATUS_FINISH;
        pages = splitPages(chapter.getTitle(), content);
        if (!pages.isEmpty()) {
            pagePos = Math.max(0, Math.min(pagePos, pages.size() - 1));
        }
        if (callback != null) {
            callback.onPageCountChange(pages.size());
            callback.onPageChange(getPagePos());
        }
        pageView.invalidate();
        requestNextChapter();
    }

    /**
     * Loads the next chapter ahead, so turning past this one's end does not wait.
     */
    private void requestNextChapter() {
        if (chapterPos + 1 >= chapterList.size() || callback == null) {
            return;
        }
        ChapterInfo next = chapterList.get(chapterPos + 1);
        if (ChapterCache.getInstance().getChapterInfo(bookId, next.getTitle()) == null) {
            callback.requestChapters(Collections.singletonList(next));
        }
    }

    /**
     * The requested chapter could not be loaded.
     */
    public void chapterError() {
        status = STATUS_ERROR;
        pageView.invalidate();
    }

    // ------------------------------------------------------------------ position

    public boolean next() {
        if (status == STATUS_FINISH && pagePos < pages.size() - 1) {
            pagePos++;
            pageTurned();
            return true;
        }
        if (status != STATUS_FINISH || chapterPos >= chapterList.size() - 1) {
            return false;
        }
        chapterPos++;
        pagePos = 0;
        countTurn();
        openChapter();
        return true;
    }

    public boolean prev() {
        if (status == STATUS_FINISH && pagePos > 0) {
            pagePos--;
            pageTurned();
            return true;
        }
        if (status != STATUS_FINISH || chapterPos <= 0) {
            return false;
        }
        chapterPos--;
        pagePos = LAST_PAGE;
        countTurn();
        openChapter();
        return true;
    }

    private void pageTurned() {
        countTurn();
        if (callback != null) {
            callback.onPageChange(pagePos);
        }
        pageView.invalidate();
    }

    /**
     * Asks for an ad every adInterval turns; the cover shows while an ad is given.
     */
    private void countTurn() {
        turnedPages++;
        if (adListener == null || adInterval <= 0) {
            return;
        }
        View cover = adListener.getCoverView();
        if (turnedPages % adInterval != 0) {
            if (cover != null) {
                cover.setVisibility(View.GONE);
            }
            return;
        }
        adListener.onRequestAd();
        if (cover != null) {
            cover.setVisibility(adListener.getAdView() != null ? View.VISIBLE : View.GONE);
        }
    }

    public void skipToChapter(int pos) {
        chapterPos = pos;
        pagePos = 0;
        openChapter();
    }

    /**
     * Before the chapter is shown, the page is kept and applied once it is.
     */
    public void skipToPage(int pos) {
        pagePos = pos;
        if (status != STATUS_FINISH || pages.isEmpty()) {
            return;
        }
        pagePos = Math.max(0, Math.min(pos, pages.size() - 1));
        if (callback != null) {
            callback.onPageChange(pagePos);
        }
        pageView.invalidate();
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return Math.max(0, Math.min(pagePos, pages.size() - 1));
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getPageStatus() {
        return status;
    }

    /**
     * The text of the current page without the chapter title; empty while nothing is shown.
     */
    public String getCurPageText() {
        if (status != STATUS_FINISH || pages.isEmpty()) {
            return "";
        }
        Page page = pages.get(getPagePos());
        StringBuilder text = new StringBuilder();
        for (int i = page.titleLines; i < page.lines.size(); i++) {
            text.append(page.lines.get(i));
        }
        return text.toString();
    }

    // ------------------------------------------------------------------ settings

    /**
     * Clamped to 14..26 sp and kept; the chapter is split again.
     */
    public void setTextSize(int textSize) {
        this.textSize = AppSettings.clampTextSize(textSize);
        settings.setTextSize(this.textSize);
        applyTextSize();
        reopen();
    }

    /**
     * 0 is large spacing, 1 normal, 2 small; kept, and the chapter is split again.
     */
    public void setTextInterval(int textInterval) {
        if (this.textInterval == textInterval) {
            return;
        }
        this.textInterval = textInterval;
        settings.setTextInterval(textInterval);
        reopen();
    }

    public void setPageMode(PageMode pageMode) {
        settings.setPageMode(pageMode);
        pageView.setPageMode(pageMode);
    }

    /**
     * With save the style is kept for the next start.
     */
    public void setPageStyle(PageStyle pageStyle, boolean save) {
        this.pageStyle = pageStyle;
        if (save) {
            settings.setPageStyle(pageStyle);
        }
        pageView.invalidate();
    }

    public void updateBattery(int level) {
        battery = level;
        pageView.invalidate();
    }

    public void updateTime() {
        time = currentTime();
        pageView.invalidate();
    }

    private String currentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    private void applyTextSize() {
        textPaint.setTextSize(textSize * scaledDensity);
        titlePaint.setTextSize((textSize + 4) * scaledDensity);
    }

    /**
     * Gap between lines of a paragraph: 0 large, 1 normal, 2 small.
     */
    private float lineSpacing(Paint paint) {
        float[] factors = {0.8F, 0.5F, 0.3F};
        return paint.getTextSize() * factors[Math.max(0, Math.min(textInterval, 2))];
    }

    private float paragraphSpacing(Paint paint) {
        return paint.getTextSize() * 0.5F;
    }

    private void reopen() {
        if (status == STATUS_FINISH) {
            openChapter();
        }
    }

    // ------------------------------------------------------------------ pages

    /**
     * Called by the PageView when its size is known or changes.
     */
    void prepareDisplay(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        reopen();
        pageView.invalidate();
    }

    /**
     * Splits a chapter into pages: the title first, then each non-empty paragraph indented by two
     * full-width spaces, broken into lines that fit the width, lines and paragraph gaps filling
     * each page's height.
     */
    List<Page> splitPages(String title, String content) {
        float width = viewWidth - 2 * MARGIN_WIDTH_DP * density;
        float height = viewHeight - 2 * MARGIN_HEIGHT_DP * density;
        List<Page> result = new ArrayList<>();
        if (width <= 0 || height <= 0) {
            return result;
        }
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(title);
        for (String paragraph : content.split("\n")) {
            paragraph = paragraph.trim();
            if (!paragraph.isEmpty()) {
                paragraphs.add("\u3000\u3000" + paragraph);
            }
        }
        List<String> lines = new ArrayList<>();
        int titleLines = 0;
        float remaining = height;
        for (int i = 0; i < paragraphs.size(); i++) {
            Paint paint = i == 0 ? titlePaint : textPaint;
            String paragraph = paragraphs.get(i);
            while (paragraph.length() > 0) {
                if (remaining < paint.getTextSize() && !lines.isEmpty()) {
                    result.add(new Page(titleLines, lines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    remaining = height;
                }
                int count = Math.max(1, paint.breakText(paragraph, true, width, null));
                String line = paragraph.substring(0, count);
                paragraph = paragraph.substring(count);
                lines.add(paragraph.isEmpty() ? line + "\n" : line);
                if (i == 0) {
                    titleLines++;
                }
                remaining -= paint.getTextSize() + lineSpacing(paint);
            }
            remaining -= paragraphSpacing(paint);
        }
        if (!lines.isEmpty()) {
            result.add(new Page(titleLines, lines));
        }
        return result;
    }

    /**
     * Draws the current page: background and text in the page style's colours, the chapter title
     * above, battery and clock at the bottom left and the page number at the bottom right; a hint
     * while the chapter loads or failed.
     */
    void drawPage(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(pageView.getContext(), pageStyle.getBgColor()));
        int fontColor = ContextCompat.getColor(pageView.getContext(), pageStyle.getFontColor());
        textPaint.setColor(fontColor);
        titlePaint.setColor(fontColor);
        tipPaint.setColor(fontColor);
        float marginWidth = MARGIN_WIDTH_DP * density;
        float marginHeight = MARGIN_HEIGHT_DP * density;
        float tipBaseline = (marginHeight + tipPaint.getTextSize()) / 2;
        if (!chapterList.isEmpty()) {
            canvas.drawText(chapterList.get(chapterPos).getTitle(), marginWidth, tipBaseline, tipPaint);
        }
        float bottomBaseline = viewHeight - marginHeight + tipBaseline;
        canvas.drawText(battery + "%  " + time, marginWidth, bottomBaseline, tipPaint);
        if (status != STATUS_FINISH || pages.isEmpty()) {
            String hint = pageView.getContext().getString(status == STATUS_ERROR
                    ? R.string.reader_load_error : R.string.reader_loading);
            canvas.drawText(hint, (viewWidth - textPaint.measureText(hint)) / 2, viewHeight / 2F, textPaint);
            return;
        }
        String pageNumber = (getPagePos() + 1) + "/" + pages.size();
        canvas.drawText(pageNumber, viewWidth - marginWidth - tipPaint.measureText(pageNumber), bottomBaseline, tipPaint);
        Page page = pages.get(getPagePos());
        float y = marginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            Paint paint = i < page.titleLines ? titlePaint : textPaint;
            String line = page.lines.get(i);
            y += paint.getTextSize();
            canvas.drawText(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line, marginWidth, y, paint);
            y += lineSpacing(paint);
            if (line.endsWith("\n")) {
                y += paragraphSpacing(paint);
            }
        }
    }

    /**
     * What the loader tells the reader screen.
     */
    public interface PageChangeCallback {

        void onCategoryFinish(List<ChapterInfo> chapters);

        /**
         * These chapters' texts are needed and not cached.
         */
        void requestChapters(List<ChapterInfo> requestChapters);

        void onChapterChange(int pos);

        void onPageChange(int pos);

        void onPageCountChange(int count);
    }
}
