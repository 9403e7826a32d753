package com.dinuscxj.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for PullZoomRecyclerView (com.dinuscxj.pullzoom, not served by the registry): a layout
 * holding a RecyclerView. Pulled down while the list is at its top, the header container grows by
 * the pull and the zoom view in it is scaled up from its top edge; released, both ease back.
 */
public class PullZoomRecyclerView extends FrameLayout {

    /**
     * How far the header grows for each pixel the finger moves.
     */
    private static final float DRAG_RATE = 0.5F;
    private static final int ANIMATION_DURATION = 200;

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private ViewGroup headerContainer;
    private View zoomView;
    private int headerHeight;
    private int headerHeightParam;
    private int zoomOffset;
    private float downY;
    private boolean zooming;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The list's header view that grows when pulled.
     */
    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    /**
     * The view in the header that is scaled when pulled.
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!zooming && event.getY() - downY > touchSlop && canZoom()) {
                    zooming = true;
                    headerHeight = headerContainer.getHeight();
                    headerHeightParam = headerContainer.getLayoutParams().height;
                }
                break;
            default:
                break;
        }
        return zooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (zooming) zoomTo((int) Math.max(0, (event.getY() - downY) * DRAG_RATE));
                return zooming;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    ValueAnimator back = ValueAnimator.ofInt(zoomOffset, 0);
                    back.setDuration(ANIMATION_DURATION);
                    back.addUpdateListener(animation -> zoomTo((int) animation.getAnimatedValue()));
                    back.start();
                }
                return true;
            default:
                return zooming;
        }
    }

    /**
     * Zooms only with both views set, the header on screen, the list at its top and no zoom
     * still easing back.
     */
    private boolean canZoom() {
        return zoomOffset == 0 && headerContainer != null && zoomView != null && headerContainer.isAttachedToWindow()
                && headerContainer.getHeight() > 0 && !recyclerView.canScrollVertically(-1);
    }

    private void zoomTo(int offset) {
        zoomOffset = offset;
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = offset == 0 ? headerHeightParam : headerHeight + offset;
        headerContainer.setLayoutParams(params);
        float scale = (headerHeight + offset) / (float) headerHeight;
        zoomView.setPivotX(zoomView.getWidth() / 2F);
        zoomView.setPivotY(0);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }
}
