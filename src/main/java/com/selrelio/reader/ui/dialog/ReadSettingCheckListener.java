/*
 * Reacts to selections in the reading-settings popup's three radio groups (font size, line
 * spacing, page-flip mode), turning each checked button into a call on the popup's page loader
 * plus an analytics event sent through the popup's reporter. It reaches everything through the
 * popup's package-visible fields, which are read only when a callback arrives, not when this
 * object is built.
 */
package com.selrelio.reader.ui.dialog;

import android.widget.RadioGroup;

import com.selrelio.reader.R;
import com.selrelio.x.reader.widget.page.PageMode;

class ReadSettingCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Shared reference to the popup; its loader, reporter, settings and size label are looked up
     * on each callback.
     */
    final ReadSettingPopup settingPopup;

    ReadSettingCheckListener(ReadSettingPopup popup) {
        this.settingPopup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Preset buttons map to fixed sizes 14, 20 and 26. Any other id, including the -1 that
        // RadioGroup.clearCheck delivers when the popup's +/- buttons step off a preset, returns
        // before setTextSize, so the stepped size the popup already applied is kept.
        if (group.getId() == R.id.group_fontsize) {
            int fontSize;
            if (checkedId == R.id.rb_small_fontsize) {
                fontSize = 14;
                settingPopup.eventReporter.reportClickEvent("字号调节", String.valueOf(fontSize), "");
                settingPopup.currentFontSizeView.setText(String.valueOf(fontSize));
            } else if (checkedId == R.id.rb_normal_fontsize) {
                fontSize = 20;
                settingPopup.eventReporter.reportClickEvent("字号调节", String.valueOf(fontSize), "");
                settingPopup.currentFontSizeView.setText(String.valueOf(fontSize));
                // Only the middle preset also marks the text size as the default in the settings.
                settingPopup.readConfig.setDefaultTextSize(true);
            } else if (checkedId == R.id.rb_large_fontsize) {
                fontSize = 26;
                settingPopup.eventReporter.reportClickEvent("字号调节", String.valueOf(fontSize), "");
                settingPopup.currentFontSizeView.setText(String.valueOf(fontSize));
            } else return;
            settingPopup.pageLoader.setTextSize(fontSize);
        } else if (group.getId() == R.id.group_space) {
            // The interval index runs against the labels: large spacing sends 0, normal 1, small
            // 2, the same mapping syncViews uses when checking a button from the saved value.
            // Unmatched ids do nothing.
            if (checkedId == R.id.rb_large_space) {
                settingPopup.eventReporter.reportClickEvent("间距调节", "大", "");
                settingPopup.pageLoader.setTextInterval(0);
            } else if (checkedId == R.id.rb_normal_space) {
                settingPopup.eventReporter.reportClickEvent("间距调节", "中", "");
                settingPopup.pageLoader.setTextInterval(1);
            } else if (checkedId == R.id.rb_small_space) {
                settingPopup.eventReporter.reportClickEvent("间距调节", "小", "");
                settingPopup.pageLoader.setTextInterval(2);
            }
        } else if (group.getId() == R.id.group_flip_type) {
            // Each flip button selects one PageMode; an unmatched id leaves the mode unchanged.
            if (checkedId == R.id.flip_type_cover) {
                settingPopup.eventReporter.reportClickEvent("翻页调节", "覆盖", "");
                settingPopup.pageLoader.setPageMode(PageMode.COVER);
            } else if (checkedId == R.id.flip_type_scroll) {
                settingPopup.eventReporter.reportClickEvent("翻页调节", "滑动", "");
                settingPopup.pageLoader.setPageMode(PageMode.SCROLL);
            } else if (checkedId == R.id.flip_type_simulation) {
                settingPopup.eventReporter.reportClickEvent("翻页调节", "仿真", "");
                settingPopup.pageLoader.setPageMode(PageMode.SIMULATION);
            } else if (checkedId == R.id.flip_type_none) {
                settingPopup.eventReporter.reportClickEvent("翻页调节", "无", "");
                settingPopup.pageLoader.setPageMode(PageMode.NONE);
            }
        }
    }
}
