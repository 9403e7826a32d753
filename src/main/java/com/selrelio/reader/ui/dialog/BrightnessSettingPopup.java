/*
 * A full-width popup, 122dp tall, for the reader's brightness and eye-protection controls. The
 * constructor inflates the layout, and the overridden setContentView binds the views. It then
 * themes them, loads the stored brightness from AppSettings, pushes it into the views and only
 * then attaches listeners. That order means the initial setChecked and setProgress calls report no
 * events and write no settings. The follow-system switch, the seek bar listener and the permission
 * popup all read and write the same AppSettings instance and the autoBrightness flag.
 */
package com.selrelio.reader.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dravara.common.utils.ScreenUtils;
import com.selrelio.reader.R;
import com.selrelio.reader.ReaderPresenter;
import com.selrelio.x.reader.data.settings.AppSettings;
import com.selrelio.reader.util.BrightnessHelper;

import base.app.App;

public class BrightnessSettingPopup extends PopupWindow {

    private LinearLayout container;
    private TextView protectEyeText, systemBrightnessText;
    private ImageView reduceIcon, increaseIcon;
    private SeekBar brightnessSeekBar;
    Switch eyeProtectSwitch, systemBrightnessSwitch;
    Context context;
    /**
     * The presenter used only to report click events, here and in the seek bar listener.
     */
    ReaderPresenter eventReporter;

    /**
     * Brightness level, 0 to 255, read once at construction and used to place the seek bar.
     */
    private int savedBrightness;
    private boolean autoBrightness = true;
    private AppSettings brightnessManager;

    private OnSwitchCheckedListener switchListener;


    public BrightnessSettingPopup(Context context, ReaderPresenter eventReporter) {
        super(context);
        this.context = context;
        // super.setContentView is overridden to bind every view field, so setNightMode and the
        // lines after it can use those fields as soon as this returns.
        setContentView(View.inflate(context, R.layout.layout_brightness_setting, null));
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.dp2px(122.0F));
        setBackgroundDrawable(null);
        setFocusable(true);
        setOutsideTouchable(true);
        this.eventReporter = eventReporter;

        // Needs the views bound by setContentView above. loadBrightnessSettings must come before
        // refreshViewState, because it fills savedBrightness and brightnessManager.
        setNightMode(AppSettings.getInstance().isNightMode());
        loadBrightnessSettings();
        refreshViewState();
        // Attaching listeners last keeps the switch and progress changes made during setup from
        // reporting events or saving settings.
        bindListeners();
    }

    private void bindListeners() {
        // 护眼开关
        eyeProtectSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            eventReporter.reportClickEvent("点击护眼模式", isChecked ? "open" : "close", "");
            // The flag is stored before the external listener runs, so a listener that reads
            // AppSettings sees the new value.
            brightnessManager.setEyeProtectionMode(isChecked);
            if (switchListener != null) {
                switchListener.onSwitchChecked(buttonView, isChecked);
            }
        });
        // 亮度跟随系统
        systemBrightnessSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            eventReporter.reportClickEvent("点击系统亮度", isChecked ? "open" : "close", "");
            // Kept in step with the switch, so that updateAutoBrightnessValue follows only while
            // follow-system is on.
            autoBrightness = isChecked;
            // Turning follow-system on copies the current screen brightness into the seek bar, the
            // window and the saved setting. The setProgress call does not reach
            // onStopTrackingTouch, so it does not switch follow-system back off.
            if (isChecked) {
                // 跟随系统，亮度栏设为当前亮度值并保存
                int brightness = BrightnessHelper.getScreenBrightness((Activity) context);
                brightnessSeekBar.setProgress(brightness);

                // 设置当前亮度
                BrightnessHelper.setBrightness((Activity) context, brightness);
                // 记录系统亮度
                AppSettings.getInstance().setBrightness(brightness);
            } else {
                // Turning follow-system off applies the seek bar's current level to the window
                // without saving it again.
                BrightnessHelper.setBrightness((Activity) context, brightnessSeekBar.getProgress());
            }
            // 记录是否自动亮度
            AppSettings.getInstance().setAutoBrightness(isChecked);
        });
        // 设置手动变化进度的监听器
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

    /**
     * When follow-system is on, the stored level is first replaced by the current screen
     * brightness, so savedBrightness matches the screen rather than an old manual value.
     */
    private void loadBrightnessSettings() {
        // 获取亮度配置
        brightnessManager = AppSettings.getInstance();
        // 是否跟随系统
        autoBrightness = brightnessManager.isBrightnessAuto();

        // 跟随系统则修改记录的当前值
        if (autoBrightness) {
            brightnessManager.setBrightness(BrightnessHelper.getScreenBrightness((Activity) context));
        }
        savedBrightness = brightnessManager.getBrightness();
    }

    private void refreshViewState() {
        // 初始化亮度显示
        brightnessSeekBar.setProgress(savedBrightness);
        // Only unchecks. When auto brightness is on, the switch keeps whatever state the layout
        // gives it.
        if (!autoBrightness) {
            systemBrightnessSwitch.setChecked(false);
        }

        // 初始化护眼配置
        boolean eyeProtection = brightnessManager.isEyeProtectionMode();
        eyeProtectSwitch.setChecked(eyeProtection);
    }

    /** 关闭护眼模式 */
    public void closeEyeCareSwitch() {
        // Returns without action if the switch is unbound. Otherwise unchecking fires the
        // eye-protection listener, which reports the change, saves false and notifies the external
        // listener.
        if (eyeProtectSwitch == null) {
            return;
        }
        eyeProtectSwitch.setChecked(false);
    }

    /**
     * Prefers the live switch state and falls back to the stored auto brightness setting while the
     * switch is null.
     */
    public boolean isBrightFollowSystem() {
        if (systemBrightnessSwitch == null) {
            return AppSettings.getInstance().isBrightnessAuto();
        }
        return systemBrightnessSwitch.isChecked();
    }

    @Override
    public void setContentView(View contentView) {
        // Every popup view is looked up in the given content view, so the layout must contain all
        // of these ids, or the later theming will throw.
        super.setContentView(contentView);
        container = contentView.findViewById(R.id.ll_brightness_setting);
        protectEyeText = contentView.findViewById(R.id.tv_protect_eye);
        eyeProtectSwitch = contentView.findViewById(R.id.switch_protect_eye);
        systemBrightnessSwitch = contentView.findViewById(R.id.switch_system_brightness);
        systemBrightnessText = contentView.findViewById(R.id.tv_system_brightness);
        reduceIcon = contentView.findViewById(R.id.iv_reduce_brightness);
        brightnessSeekBar = contentView.findViewById(R.id.seekbar_brightness);
        increaseIcon = contentView.findViewById(R.id.iv_increase_brightness);

        // Fixes the seek bar range at 0 to 255. The screen brightness and the stored values
        // written into it are taken to lie on this scale.
        brightnessSeekBar.setMax(255);
    }

    public void setNightMode(boolean nightMode) {
        // The container, texts and icons are themed unconditionally. The two switches are
        // null-checked, and their track and thumb selectors come from the application context.
        container.setBackgroundColor(context.getResources().getColor(nightMode ? R.color.color_1E1E1E : R.color.white));
        protectEyeText.setTextColor(context.getResources().getColor(nightMode ? R.color.color_AFAFAF : R.color.color_333333));
        systemBrightnessText.setTextColor(context.getResources().getColor(nightMode ? R.color.color_AFAFAF : R.color.color_333333));

        reduceIcon.setImageResource(nightMode ? R.mipmap.ic_brightness_setting_start_night : R.mipmap.ic_brightness_setting_start);
        increaseIcon.setImageResource(nightMode ? R.mipmap.ic_brightness_setting_end_night : R.mipmap.ic_brightness_setting_end);
        if (null != eyeProtectSwitch) {
            eyeProtectSwitch.setTrackDrawable(App.getContext().getResources().getDrawable(nightMode ? R.drawable.selector_switch_track : R.drawable.selector_switch_track_day));
            eyeProtectSwitch.setThumbDrawable(App.getContext().getResources().getDrawable(nightMode ? R.drawable.selector_switch_thumb : R.drawable.selector_switch_thumb_day));
        }
        if (null != systemBrightnessSwitch) {
            systemBrightnessSwitch.setTrackDrawable(App.getContext().getResources().getDrawable(nightMode ? R.drawable.selector_switch_track : R.drawable.selector_switch_track_day));
            systemBrightnessSwitch.setThumbDrawable(App.getContext().getResources().getDrawable(nightMode ? R.drawable.selector_switch_thumb : R.drawable.selector_switch_thumb_day));
        }
    }

    public void setSwitchCheckedChangeListener(OnSwitchCheckedListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Re-syncs the seek bar to the current screen brightness only while follow-system is on. It
     * updates the display only and neither saves the level nor applies it to the window.
     */
    public void updateAutoBrightnessValue() {
        if (autoBrightness) {
            if (null == brightnessSeekBar) {
                return;
            }
            if (null == context) {
                return;
            }
            int brightness = BrightnessHelper.getScreenBrightness((Activity) context);
            brightnessSeekBar.setProgress(brightness);
        }
    }

    /**
     * Callback fired after the eye-protection switch changes and its new value has been saved.
     */
    public interface OnSwitchCheckedListener {
        void onSwitchChecked(CompoundButton buttonView, boolean isChecked);
    }

    /*
     * 提示开启护眼模式权限弹框
     */
    BasePopupView permissionDialog;

    /**
     * The permission popup is built once, on first call, and reused afterwards. The flags below
     * are set again on every call, so the popup can be closed only through its own buttons.
     */
    public void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new XPopup.Builder(context)
                    .asCustom(new PermissionRequestPopup(this, context));
        }
        permissionDialog.popupInfo.isDismissOnTouchOutside = false;
        permissionDialog.popupInfo.enableDrag = false;
        permissionDialog.show();
    }
}
