package com.dravara.common.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravara.common.widget.banner.listener.OnBannerListener;
import com.dravara.common.widget.banner.loader.ImageLoader;
import com.dravara.gudong.model2.Banner2;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel over a ViewPager. With more than one image it loops: page 0 repeats the last
 * image and page count + 1 the first, and the pager jumps back to the real page once a scroll
 * settles there. It turns every three seconds while attached and not touched, and shows one dot
 * per image. Page listeners and the click listener get positions in the image list.
 */
public class Banner extends FrameLayout {

    private static final String TAG = "Banner";
    private static final long DELAY_TIME = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> bannerBeans = new ArrayList<>();
    private final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlayTask = new AutoPlayTask();

    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean started;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new PageListener());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
    }

    public Banner setImages(List<?> images) {
        bannerBeans.clear();
        if (images != null) {
            bannerBeans.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        return this;
    }

    /**
     * The transformer class needs a public no-arg constructor; one that cannot be made is logged
     * and the pages move without it.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            Log.e(TAG, "Please set the PageTransformer class", e);
        }
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    /**
     * Shows the images set so far from the first one and starts turning them.
     */
    public Banner start() {
        started = true;
        showImages();
        return this;
    }

    /**
     * Replaces the images and shows them from the first one.
     */
    public void update(List<?> images) {
        setImages(images);
        showImages();
    }

    public List<?> getBannerBeans() {
        return bannerBeans;
    }

    private void showImages() {
        stopAutoPlay();
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(bannerBeans.size() > 1 ? 1 : 0, false);
        createIndicator();
        selectIndicator(0);
        startAutoPlay();
    }

    private void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (started && bannerBeans.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * A finger on the banner holds the auto play; lifting it starts the wait again.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Maps a pager page to its image: with the two loop pages, page 0 is the last image and page
     * count + 1 the first.
     */
    private int toRealPosition(int page) {
        int count = bannerBeans.size();
        if (count <= 1) {
            return 0;
        }
        return (page - 1 + count) % count;
    }

    private void createIndicator() {
        indicator.removeAllViews();
        if (bannerBeans.size() <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < bannerBeans.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicator.addView(dot, params);
        }
    }

    private void selectIndicator(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Selected white, the others translucent white.
            dot.setColor(i == realPosition ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Empty page listener to extend with only the callbacks wanted.
     */
    public abstract static class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private final class AutoPlayTask implements Runnable {
        @Override
        public void run() {
            int count = bannerBeans.size();
            if (count > 1) {
                // After the loop page that repeats the first image, page 1 shows the same image,
                // so the jump there is not animated.
                int next = viewPager.getCurrentItem() % (count + 1) + 1;
                viewPager.setCurrentItem(next, next != 1);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    }

    /**
     * Keeps the loop pages out of sight and passes image positions on. Nothing is passed on while
     * there are no images.
     */
    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null && !bannerBeans.isEmpty()) {
                onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (bannerBeans.isEmpty()) {
                return;
            }
            int realPosition = toRealPosition(position);
            selectIndicator(realPosition);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(realPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int count = bannerBeans.size();
            if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                int current = viewPager.getCurrentItem();
                if (current == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
            if (onPageChangeListener != null && count > 0) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = bannerBeans.size();
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Every page is made again after the images change.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int realPosition = toRealPosition(position);
            Object bean = bannerBeans.get(realPosition);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), bean, imageView);
            }
            imageView.setOnClickListener(v -> {
                if (onBannerListener != null) {
                    onBannerListener.OnBannerClick((Banner2) bean);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
