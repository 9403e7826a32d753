package com.selrelio.x.reader.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Shows the page loader's current page and turns pages: a tap on the right half turns to the
 * next page and on the left half to the previous one, a tap in the middle third asks for the
 * menus, and a drag turns towards the side it moves to (up and down in SCROLL mode).
 */
public class PageView extends View {

    private PageListenerHolder pageLoader;
    private PageTouchCallback touchListener;
    private PageMode pageMode = PageMode.COVER;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean moved;
    private boolean touchAllowed;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setPageLoader(PageListenerHolder pageLoader) {
        this.pageLoader = pageLoader;
        if (getWidth() > 0 && getHeight() > 0) {
            pageLoader.prepareDisplay(getWidth(), getHeight());
        }
    }

    void setPageMode(PageMode pageMode) {
        this.pageMode = pageMode;
    }

    public void setTouchListener(PageTouchCallback touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageLoader != null) {
            pageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageLoader != null) {
            pageLoader.drawPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                touchAllowed = touchListener == null || touchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!touchAllowed || pageLoader == null) {
                    break;
                }
                boolean next;
                if (moved) {
                    float delta = pageMode == PageMode.SCROLL ? event.getY() - downY : event.getX() - downX;
                    next = delta < 0;
                } else if (isCenter(event.getX(), event.getY())) {
                    if (touchListener != null) {
                        touchListener.center();
                    }
                    break;
                } else {
                    next = event.getX() > getWidth() / 2F;
                }
                turnPage(next);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isCenter(float x, float y) {
        return x > getWidth() / 3F && x < getWidth() * 2 / 3F && y > getHeight() / 3F && y < getHeight() * 2 / 3F;
    }

    private void turnPage(boolean next) {
        if (touchListener != null && !(next ? touchListener.nextPage() : touchListener.prePage())) {
            return;
        }
        boolean turned = next ? pageLoader.next() : pageLoader.prev();
        if (!turned && touchListener != null) {
            touchListener.cancel();
        }
    }

    /**
     * What the reader screen decides about touches on the page.
     */
    public interface PageTouchCallback {

        /**
         * At the start of a touch; false ignores the rest of it.
         */
        boolean onTouch();

        void center();

        /**
         * False keeps the page.
         */
        boolean prePage();

        /**
         * False keeps the page.
         */
        boolean nextPage();

        /**
         * There was no page to turn to.
         */
        void cancel();
    }
}
