/*
 * Hosts the library screen: a three-page ViewPager of tab fragments, a RadioGroup of tabs kept in
 * step with it, a toolbar that fades from transparent to white, and a card for resuming the last
 * read book. A tab click goes through onCheckedChanged to the pager, and a page change comes back
 * through PagerChangeListener to check the matching tab; both restyle the buttons through
 * updateTableButtons. Child fragments and listeners set the toolbar and title look through
 * updateTitleBar, changeTitleColor and setTableGroupState. Bus events are passed on to each tab
 * fragment that is a BaseFragment.
 */
package com.dravara.gudong.ui.main.library;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.event.BusEvent;
import com.dravara.common.mvp.BaseFragment;
import com.dravara.common.utils.NetworkUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.gudong.ui.main.library.adapter.ViewPagerFragmentAdapter;
import com.dravara.gudong.ui.main.library.viewmodel.TabInfo;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;

import java.util.List;

/**
 * @desc library
 */

public class LibraryFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.table_group_box)
    RadioGroup tableGroup;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.search)
    public ImageView searchIv;
    @BindView(R.id.sign)
    public ImageView signIv;
    @BindView(R.id.sign_search_box)
    ViewGroup singSearchBox;

    /**
     * Margin for the float compare in updateTitleBar: a scroll alpha within 0.001 of 1 counts as
     * fully scrolled.
     */
    final double threshold = 0.001;

    private ViewPagerFragmentAdapter pagerAdapter;
    private int selectedTextColor;
    private int unselectedTextColor;
    private int selectedTableIndex = 0;
    /**
     * Tab buttons keyed by page index 0, 1 and 2, filled by bindTableButtons. updateTableButtons
     * looks them up by keys running from 0 to size minus 1.
     */
    private SparseArray<RadioButton> tableButtons = new SparseArray<>(3);
    /**
     * Built on the first display of the last-read card and reused afterwards; it stays null until
     * the card has been shown once.
     */
    private View lastReadView;


    public void setTabs() {
        mViewPager.setCurrentItem(0);
    }

    public LibraryFragment() {
    }

    /**
     * Maps a page index to its tab id: 0 is chosen, 1 girl and 2 boy. Any other index falls back
     * to the chosen tab. onCheckedChanged does the reverse mapping.
     */
    int indexToTableId(int index) {
        int tableId;
        switch (index) {
            case 1:
                tableId = R.id.table_girl;
                break;

            case 2:
                tableId = R.id.table_boy;
                break;

            case 0:
            default:
                tableId = R.id.table_choose;
                break;
        }
        return tableId;
    }

    /**
     * Only a ChosenBooksFragment changes anything here; other fragments and null leave the bars as
     * they are. Below an alpha of about 0.999, the toolbar is white at that alpha (0.5 gives
     * roughly half-opaque white), tab text turns white and the status bar font is light. Otherwise
     * the toolbar is opaque white, the text is dark and the status bar font is dark.
     */
    void updateTitleBar(Fragment fragment) {
        ImmersionBar mImmersionBar;
        if (fragment != null && fragment instanceof ChosenBooksFragment) {
            final float scrollAlpha = ((ChosenBooksFragment) fragment).getScrollAlpha();
            if (1.0F - scrollAlpha > threshold) {

                getToolbar().setBackgroundColor(ColorUtils.blendARGB(0,
                        ContextCompat.getColor(activity, R.color.white),
                        scrollAlpha));

                changeTitleColor(true);

                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                mImmersionBar = ImmersionBar.with(fragment).statusBarDarkFont(false);
                mImmersionBar.init();
            } else {

                getToolbar().setBackgroundColor(ColorUtils.blendARGB(0,
                        ContextCompat.getColor(activity, R.color.white),
                        1F));


                changeTitleColor(false);

                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                mImmersionBar = ImmersionBar.with(fragment).statusBarDarkFont(true);
                mImmersionBar.init();
            }
        }
    }


    /**
     * Bottom edge of the tab group in pixels, relative to its parent. PullChangeListener compares
     * the pull distance against it.
     */
    public int Distance() {
        return tableGroup.getBottom();
    }

    private void bindTableButtons() {
        tableButtons.put(0, (RadioButton) tableGroup.findViewById(R.id.table_choose));
        tableButtons.put(1, (RadioButton) tableGroup.findViewById(R.id.table_girl));
        tableButtons.put(2, (RadioButton) tableGroup.findViewById(R.id.table_boy));
        tableGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The selected tab gets full opacity, bold, 18sp and the selected color. The rest get 60%
     * opacity, normal weight, 15sp and the unselected color. Both colors come from the fields that
     * changeTitleColor sets.
     */
    private void updateTableButtons(int selected) {
        int count = tableButtons.size();
        for (int i = 0; i < count; i++) {
            RadioButton button = tableButtons.get(i);
            if (i == selected) {
                button.setAlpha(1f);
                button.setTextColor(selectedTextColor);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            } else {
                button.setAlpha(0.6f);
                button.setTextColor(unselectedTextColor);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            }
        }
    }

    /**
     * White mode uses white and light grey tab text and hides the sign and search box. Dark mode
     * uses black and dark grey text and shows the box again. INVISIBLE keeps the box's space, so
     * the toolbar layout does not shift.
     */
    public void changeTitleColor(boolean white) {
        selectedTextColor = activity.getResources().getColor(white ? R.color.white : R.color.black);
        unselectedTextColor = activity.getResources().getColor(white ? R.color.color_BFBFBF : R.color.color_ff333333);

        updateTableButtons(mViewPager.getCurrentItem());
        if (singSearchBox != null) {
            singSearchBox.setVisibility(white ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void changeTitleVisibility(boolean visibility) {
        tableGroup.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mViewPager.setOnPageChangeListener(new PagerChangeListener(this));
    }

    @Override
    public void initImmersionBar() {

    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        // Views must be bound before anything below touches mViewPager or tableGroup.
        setUnBinder(ButterKnife.bind(this, view));

        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), this);
        // Starts in white mode, the same colors changeTitleColor(true) picks.
        selectedTextColor = activity.getResources().getColor(R.color.white);
        unselectedTextColor = activity.getResources().getColor(R.color.color_BFBFBF);

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps pages up to two away from the current one, which with three tabs
        // covers all of them.
        mViewPager.setOffscreenPageLimit(2);

        bindTableButtons();

        initListener();

        long elapsedRealtime = SystemClock.elapsedRealtime();
        long lastReadTime = AppPreferences.getInstance().getLastReadTime();
        // Shows the resume card only if a last read time is stored and fewer than 12 whole hours
        // have passed on the elapsed-realtime clock. Integer division turns 11.9 hours into 11,
        // which shows the card, and 12.0 into 12, which does not. A stored 0 skips the card.
        if (lastReadTime != 0 && ((elapsedRealtime - lastReadTime) / 3600000) < 12) {
            showLastReadCard(view);
        }
        return view;
    }

    /**
     * Needs a connection and a stored book id other than -1. The first call finds the card, wires
     * its close and open clicks, and fills the thumbnail, name and position from preferences.
     * Later calls only make it visible again and do not refresh those values.
     */
    private void showLastReadCard(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (AppPreferences.getInstance().getInt("last_read_bookId", -1) == -1) {
            return;
        }
        if (lastReadView != null) {
            lastReadView.setVisibility(View.VISIBLE);
        } else {
            lastReadView = view.findViewById(R.id.last_read_layout);
            lastReadView.setVisibility(View.VISIBLE);
            lastReadView.findViewById(R.id.iv_last_read_close).setOnClickListener(view1 -> lastReadView.setVisibility(View.GONE));
            // Reads the book, shelf flag and chapter at tap time, not at the time the card was
            // built, then hides the card.
            lastReadView.findViewById(R.id.ll_last_read_content).setOnClickListener(view1 -> {
                XReaderProxyActivity.startActivity(activity, AppPreferences.getInstance().getInt("last_read_bookId", -1),
                        AppPreferences.getInstance().getBoolean("last_read_in_bookshelf", false),
                        AppPreferences.getInstance().getInt("last_read_chapterPos", 0));
                lastReadView.setVisibility(View.GONE);
            });
            String lastReadThumb = AppPreferences.getInstance().getString("last_read_bookThumb", "");
            Glide.with(activity).load(lastReadThumb).apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(4.0F)))).into((ImageView) lastReadView.findViewById(R.id.iv_last_read_thumb));
            ((TextView) lastReadView.findViewById(R.id.tv_last_read_book_name)).setText(AppPreferences.getInstance().getString("last_read_bookName", ""));
            // The stored chapter position is shown plus one, so a stored 4 is displayed as 5.
            int readPos = AppPreferences.getInstance().getInt("last_read_chapterPos", 0);
            ((TextView) lastReadView.findViewById(R.id.tv_last_read_pos)).setText(String.format(getString(R.string.read_pos_placeholder), ++readPos));
        }
    }

    @Override
    public void onBusEvent(BusEvent event) {
        List<TabInfo> tabInfoList = pagerAdapter.getFragmentVMS();
        for (TabInfo tabInfo : tabInfoList) {
            if (tabInfo.getFragment() instanceof BaseFragment) {
                ((BaseFragment) tabInfo.getFragment()).onBusEvent(event);
            }
        }
    }

    @Override
    public String getPageName() {
        return activity.getString(R.string.library_page);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectedIndex;
        // This is the inverse of indexToTableId; an unknown id selects tab 0. ViewPager does not
        // fire onPageSelected for the page that is already current, so this method and
        // PagerChangeListener do not call each other in a loop.
        switch (checkedId) {
            case R.id.table_boy:
                selectedIndex = 2;
                break;

            case R.id.table_girl:
                selectedIndex = 1;
                break;

            case R.id.table_choose:
            default:
                selectedIndex = 0;
                break;
        }
        updateTableButtons(selectedIndex);
        mViewPager.setCurrentItem(selectedIndex);
        selectedTableIndex = selectedIndex;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Creates the adapter if onCreateView has not built one. Without a bound pager there is
        // nothing else to update.
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), this);
        }
        if (mViewPager == null) {
            return;
        }
        // If the current page has no fragment yet, falls back to page 0 and moves the pager there
        // before passing on the visibility.
        Fragment fragment = pagerAdapter.getFragment(mViewPager.getCurrentItem());
        if (fragment == null) {
            fragment = pagerAdapter.getFragment(0);
            mViewPager.setCurrentItem(0);
        }
        fragment.setUserVisibleHint(!hidden);
        updateTitleBar(pagerAdapter.getFragment(mViewPager.getCurrentItem()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastReadView != null) {
            // Each resume that finds the card built schedules it to hide 8 seconds later.
            new Handler().postDelayed(() -> lastReadView.setVisibility(View.GONE), 8000);
        }
    }

    /**
     * Skips the call when the group is already in the requested state. Hiding uses INVISIBLE, so
     * the group keeps its space.
     */
    public void setTableGroupState(boolean state) {
        if (state) {
            if (tableGroup.getVisibility() == View.VISIBLE) {
                return;
            }
            tableGroup.setVisibility(View.VISIBLE);
        } else {
            if (tableGroup.getVisibility() == View.INVISIBLE) {
                return;
            }
            tableGroup.setVisibility(View.INVISIBLE);
        }
    }
}
