/*
 * Shows a screen-wide popup, 232dp tall, for changing the reader's font size, line spacing, page
 * background and page-flip mode, and applies each change to the page loader at once while
 * reporting it as a click event. The constructor inflates the layout and then runs initViews,
 * which recolours for day or night, reads the saved values from AppSettings, checks the matching
 * controls and only then attaches listeners. Radio-group changes go to ReadSettingCheckListener,
 * which uses this popup's package-visible fields. The +/- buttons and background picks are handled
 * here, and background picks are also passed to an outside PageStyleCheckListener.
 */
package com.selrelio.reader.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravara.common.utils.ColorUtils2;
import com.dravara.common.utils.ScreenUtils;
import com.selrelio.reader.R;
import com.selrelio.reader.ReaderPresenter;
import com.selrelio.x.reader.data.settings.AppSettings;
import com.selrelio.x.reader.ui.adapter.PageStyleAdapter;
import com.selrelio.x.reader.widget.page.PageListenerHolder;
import com.selrelio.x.reader.widget.page.PageMode;
import com.selrelio.x.reader.widget.page.PageStyle;

import java.util.Arrays;

/**
 * 定制化的阅读设置Popup
 */

public class ReadSettingPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Package-visible so ReadSettingCheckListener can reach the loader, reporter and settings
     * directly.
     */
    Context context;
    PageListenerHolder pageLoader;
    ReaderPresenter eventReporter;
    AppSettings readConfig;

    private LinearLayout readSettingBox;
    private TextView fontSizeTitle;
    /**
     * Besides displaying the size, this label is the only record of the current size: the +/-
     * handler parses its text to compute the next step.
     */
    TextView currentFontSizeView;
    private TextView reduceFontSizeView;
    private TextView increaseFontSizeView;
    private RadioGroup fontSizeGroup;
    private RadioButton smallFontSizeButton;
    private RadioButton normalFontSizeButton;
    private RadioButton largeFontSizeButton;
    private TextView spaceTitle;
    private RadioGroup spaceGroup;
    private RadioButton largeSpaceButton;
    private RadioButton normalSpaceButton;
    private RadioButton smallSpaceButton;
    private TextView backgroundTitle;
    private RecyclerView bgRecyclerView;
    private TextView flipTitle;
    private RadioGroup flipTypeGroup;
    private RadioButton coverFlipButton;
    private RadioButton scrollFlipButton;
    private RadioButton simulationFlipButton;
    private RadioButton noneFlipButton;

    /**
     * Snapshot of the saved settings taken once by loadSettings; only pageStyle is updated
     * afterwards, by background picks and setPageStyle.
     */
    private int textSize;
    private int textInterval;
    private PageMode pageMode;
    private PageStyle pageStyle;

    private PageStyleAdapter pageStyleAdapter;
    private PageStyleCheckListener pageStyleCheckListener;

    /**
     * Built during field initialization, before the constructor assigns pageLoader and the rest.
     * It reads them only in callbacks, which come after initViews binds it.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new ReadSettingCheckListener(this);

    /**
     * Settings are read from the AppSettings singleton rather than passed in. pageLoader and
     * eventReporter must be non-null, because syncViews and the click handlers call them without
     * checks.
     */
    public ReadSettingPopup(Context context, PageListenerHolder pageLoader, ReaderPresenter eventReporter) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_read_setting, null);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.dp2px(232.0F));
        setBackgroundDrawable(null);
        setFocusable(true);
        setOutsideTouchable(true);
        this.pageLoader = pageLoader;
        this.eventReporter = eventReporter;
        readConfig = AppSettings.getInstance();
        // Must run after pageLoader, eventReporter and readConfig are set, because syncViews pushes
        // the interval to pageLoader and setNightMode reads readConfig.
        initViews(view);
    }

    /**
     * Runs last in initViews, so the setChecked calls made by syncViews fire no change events and
     * neither reapply nor report the saved values.
     */
    private void bindListeners() {
        reduceFontSizeView.setOnClickListener(this);
        increaseFontSizeView.setOnClickListener(this);
        fontSizeGroup.setOnCheckedChangeListener(checkedChangeListener);
        spaceGroup.setOnCheckedChangeListener(checkedChangeListener);
        pageStyleAdapter.setOnItemClickListener((view, position) -> {
            // Positions follow the drawable order built in syncViews: 0 to 3 are the four
            // backgrounds and 4 is night. Any other position leaves pageStyle as it was but still
            // applies it and notifies the listener below.
            switch (position) {
                case 0:
                    pageStyle = PageStyle.BG_1;
                    eventReporter.reportClickEvent("底色调节", "羊皮纸背景", "");
                    break;
                case 1:
                    pageStyle = PageStyle.BG_2;
                    eventReporter.reportClickEvent("底色调节", "梅花背景", "");
                    break;
                case 2:
                    pageStyle = PageStyle.BG_3;
                    eventReporter.reportClickEvent("底色调节", "绿色背景", "");
                    break;
                case 3:
                    pageStyle = PageStyle.BG_4;
                    eventReporter.reportClickEvent("底色调节", "蓝色背景", "");
                    break;
                case 4:
                    pageStyle = PageStyle.NIGHT;
                    eventReporter.reportClickEvent("底色调节", "夜间模式背景", "");
                    break;
            }
            // Night mode is on only when the position equals the index of the last PageStyle
            // constant. setNightMode also moves the adapter's highlight to NIGHT or back to the
            // chosen style.
            if (position == PageStyle.values().length - 1) {
                setNightMode(true);
            } else {
                setNightMode(false);
            }
            // The chosen style goes to the loader first, and the outside listener then receives
            // the raw position rather than the PageStyle.
            pageLoader.setPageStyle(pageStyle, true);
            pageStyleCheckListener.onPageStyleCheck(position);
        });
        flipTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void initViews(View view) {
        readSettingBox = view.findViewById(R.id.reader_setting_dialog_box);
        fontSizeTitle = view.findViewById(R.id.read_setting_font_size_tv);
        currentFontSizeView = view.findViewById(R.id.tv_current_fontsize);
        reduceFontSizeView = view.findViewById(R.id.tv_reduce_fontsize);
        increaseFontSizeView = view.findViewById(R.id.tv_increase_fontsize);
        fontSizeGroup = view.findViewById(R.id.group_fontsize);
        smallFontSizeButton = view.findViewById(R.id.rb_small_fontsize);
        normalFontSizeButton = view.findViewById(R.id.rb_normal_fontsize);
        largeFontSizeButton = view.findViewById(R.id.rb_large_fontsize);
        spaceTitle = view.findViewById(R.id.read_setting_space);
        spaceGroup = view.findViewById(R.id.group_space);
        largeSpaceButton = view.findViewById(R.id.rb_large_space);
        normalSpaceButton = view.findViewById(R.id.rb_normal_space);
        smallSpaceButton = view.findViewById(R.id.rb_small_space);
        backgroundTitle = view.findViewById(R.id.read_setting_background);
        bgRecyclerView = view.findViewById(R.id.rv_read_bg);
        flipTitle = view.findViewById(R.id.read_setting_flip);
        flipTypeGroup = view.findViewById(R.id.group_flip_type);
        coverFlipButton = view.findViewById(R.id.flip_type_cover);
        scrollFlipButton = view.findViewById(R.id.flip_type_scroll);
        simulationFlipButton = view.findViewById(R.id.flip_type_simulation);
        noneFlipButton = view.findViewById(R.id.flip_type_none);
        // Runs before loadSettings creates the adapter, so setNightMode skips its adapter branch
        // here. The adapter instead receives the night flag through its constructor.
        setNightMode(readConfig.isNightMode());
        loadSettings();
        syncViews();
        bindListeners();
    }

    private void loadSettings() {
        textSize = readConfig.getTextSize();
        textInterval = readConfig.getTextInterval();
        pageMode = readConfig.getPageMode();
        // The adapter is created here, not in initViews, so that syncViews and bindListeners find
        // it already built.
        pageStyleAdapter = new PageStyleAdapter(readConfig.isNightMode());
        pageStyle = readConfig.getPageStyle();
    }

    /**
     * Mirrors the loaded values onto the controls. A saved size other than 14, 20 or 26 is still
     * shown in the label but leaves every size preset unchecked. A saved interval outside 0 to 2
     * checks nothing and sends nothing to the loader.
     */
    private void syncViews() {
        //字号
        currentFontSizeView.setText(String.valueOf(textSize));
        if (14 == textSize) {
            smallFontSizeButton.setChecked(true);
        } else if (20 == textSize) {
            normalFontSizeButton.setChecked(true);
        } else if (26 == textSize) {
            largeFontSizeButton.setChecked(true);
        }
        //间距
        if (textInterval == 0) {
            largeSpaceButton.setChecked(true);
            // Only spacing is pushed to the loader while syncing; font size, flip mode and
            // background are only reflected in the controls.
            pageLoader.setTextInterval(0);
        } else if (textInterval == 1) {
            normalSpaceButton.setChecked(true);
            pageLoader.setTextInterval(1);
        } else if (textInterval == 2) {
            smallSpaceButton.setChecked(true);
            pageLoader.setTextInterval(2);
        }
        //翻页模式
        switch (pageMode) {
            case SIMULATION:
                simulationFlipButton.setChecked(true);
                break;
            case COVER:
                coverFlipButton.setChecked(true);
                break;
            case NONE:
                noneFlipButton.setChecked(true);
                break;
            case SCROLL:
                scrollFlipButton.setChecked(true);
                break;
        }
        //底色
        Drawable[] pageStyles = new Drawable[]{
                ContextCompat.getDrawable(context, R.mipmap.icon_bg_1),
                ContextCompat.getDrawable(context, R.mipmap.icon_bg_2),
                ContextCompat.getDrawable(context, R.mipmap.icon_bg_3),
                ContextCompat.getDrawable(context, R.mipmap.icon_bg_4),
                ContextCompat.getDrawable(context, R.mipmap.icon_bg_7),
        };
        // The five drawables become the adapter's items in this order, so their positions are the
        // ones the click handler maps to PageStyle values.
        bgRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bgRecyclerView.setAdapter(pageStyleAdapter);
        bgRecyclerView.addItemDecoration(new ItemLeftSpaceDecoration(this));
        pageStyleAdapter.refreshItems(Arrays.asList(pageStyles));
        pageStyleAdapter.setPageStyleChecked(pageStyle);
    }

    /**
     * Each tap moves the size by 2 from the number in the label. Example: label "18", increase,
     * 20, normal preset checked, label and loader set to 20, "20" reported. From "22", increase
     * gives 24, which clears the group check (the -1 callback is ignored) and applies 24. Checking
     * a preset button that was not already checked also fires ReadSettingCheckListener, which
     * applies and reports that preset as well.
     */
    @Override
    public void onClick(View view) {
        int fontSize;
        if (view.getId() == R.id.tv_reduce_fontsize) {
            String fontSizeStr = currentFontSizeView.getText().toString();
            int newTextSize = Integer.parseInt(fontSizeStr) - 2;
            // Below the minimum, only the smallest preset is checked and MIN_TEXT_SIZE is
            // reported; the label and loader are changed only if that check fires the group
            // listener.
            if (newTextSize < AppSettings.MIN_TEXT_SIZE) {
                smallFontSizeButton.setChecked(true);
                fontSize = AppSettings.MIN_TEXT_SIZE;
            } else {
                if(newTextSize == 14) {
                    smallFontSizeButton.setChecked(true);
                }else if(newTextSize == 20) {
                    normalFontSizeButton.setChecked(true);
                }else {
                    fontSizeGroup.clearCheck();
                }
                fontSize = newTextSize;
                currentFontSizeView.setText(String.valueOf(fontSize));
                pageLoader.setTextSize(fontSize);
            }
        } else if (view.getId() == R.id.tv_increase_fontsize) {
            String fontSizeStr = currentFontSizeView.getText().toString();
            int newTextSize = Integer.parseInt(fontSizeStr) + 2;
            // Above the maximum, only the largest preset is checked and MAX_TEXT_SIZE is reported;
            // as with the minimum, label and loader change only through the group listener.
            if (newTextSize > AppSettings.MAX_TEXT_SIZE) {
                largeFontSizeButton.setChecked(true);
                fontSize = AppSettings.MAX_TEXT_SIZE;
            } else {
                if(newTextSize == 26) {
                    largeFontSizeButton.setChecked(true);
                }else if(newTextSize == 20) {
                    normalFontSizeButton.setChecked(true);
                }else {
                    fontSizeGroup.clearCheck();
                }
                fontSize = newTextSize;
                currentFontSizeView.setText(String.valueOf(fontSize));
                pageLoader.setTextSize(fontSize);
            }
        }else return;
        eventReporter.reportClickEvent("字号调节", String.valueOf(fontSize), "");
    }

    /**
     * Picks day or night colours and builds one checkable colour list shared by the size and flip
     * buttons. The box and the titles are recoloured without null checks, so this may only be
     * called after initViews has found them. The adapter is skipped while it is still null.
     */
    public void setNightMode(boolean nightMode) {
        ColorStateList colorStateList = ColorUtils2.toColorStateListOfCheckable(
                context.getResources().getColor(nightMode ? R.color.color_AFAFAF : R.color.color_666666),
                context.getResources().getColor(nightMode ? R.color.color_CB7E27 : R.color.color_FF8700)
        );
        readSettingBox.setBackgroundColor(context.getResources().getColor(nightMode ? R.color.color_1E1E1E : R.color.color_FAFAFA));
        fontSizeTitle.setTextColor(context.getResources().getColor(nightMode ? R.color.color_43434D : R.color.color_D1D1D1));
        spaceTitle.setTextColor(context.getResources().getColor(nightMode ? R.color.color_43434D : R.color.color_D1D1D1));
        backgroundTitle.setTextColor(context.getResources().getColor(nightMode ? R.color.color_43434D : R.color.color_D1D1D1));
        flipTitle.setTextColor(context.getResources().getColor(nightMode ? R.color.color_43434D : R.color.color_D1D1D1));
        if (largeFontSizeButton != null) {
            largeFontSizeButton.setTextColor(colorStateList);
        }
        if (normalFontSizeButton != null) {
            normalFontSizeButton.setTextColor(colorStateList);
        }
        if (smallFontSizeButton != null) {
            smallFontSizeButton.setTextColor(colorStateList);
        }
        if (coverFlipButton != null) {
            coverFlipButton.setTextColor(colorStateList);
        }
        if (scrollFlipButton != null) {
            scrollFlipButton.setTextColor(colorStateList);
        }
        if (simulationFlipButton != null) {
            simulationFlipButton.setTextColor(colorStateList);
        }
        if (noneFlipButton != null) {
            noneFlipButton.setTextColor(colorStateList);
        }
        if (pageStyleAdapter != null) {
            pageStyleAdapter.setNightMode(nightMode);
            // In night mode the NIGHT item is highlighted whatever pageStyle holds; otherwise the
            // stored pageStyle is highlighted.
            pageStyleAdapter.setPageStyleChecked(nightMode ? PageStyle.NIGHT : pageStyle);
        }
    }

    public void setOnPageStyleCheckListener(PageStyleCheckListener pageStyleCheckListener) {
        this.pageStyleCheckListener = pageStyleCheckListener;
    }

    /**
     * Updates the stored style and the adapter's highlight only; nothing is sent to the loader or
     * reported.
     */
    public void setPageStyle(PageStyle pageStyle) {
        this.pageStyle = pageStyle;
        pageStyleAdapter.setPageStyleChecked(pageStyle);
    }

    /**
     * Receives the adapter position of the tapped background, after the loader has already been
     * given the new style.
     */
    public interface PageStyleCheckListener {
        void onPageStyleCheck(int position);
    }

}
