/*
 * Lets the user pick up to five reading preferences from two grids: male-list types with ids from
 * 21 and female-list types with ids from 1. initViews builds both grids and asks the presenter for
 * the saved preferences. onRequestGetReadPrefs restores those into selectedPrefs, marks the
 * matching items, and only then attaches the click listeners that edit the set. Confirm joins the
 * ids with commas and sends them through the presenter, and a successful save closes the screen.
 */
package com.dravara.gudong.ui.habit;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qb.gudong.R;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.XGrideView;
import com.dravara.gudong.model2.DeviceInfo;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReadingHabitActivity extends BaseReportActivity implements ReadingHabitView {
    @BindView(R.id.read_habit_boy_grid)
    XGrideView boyGridView;
    @BindView(R.id.read_habit_girl_grid)
    XGrideView girlGridView;
    @BindView(R.id.chosen_confirm)
    TextView confirmTv;

    ModelListAdapter<ReadingPrefItem> boyAdapter;
    ModelListAdapter<ReadingPrefItem> girlAdapter;

    private final int maxSelection = 5;
    private ReadingHabitPresenter<ReadingHabitActivity> presenter;
    /**
     * Ids picked in either grid. The click listeners read and change this set directly and cap it
     * at five.
     */
    Set<String> selectedPrefs = new HashSet<>();

    @Override protected int getContentLayoutId() {
        return R.layout.activity_reading_habit;
    }

    @Override protected void initToolbar() {
        super.initToolbar();
        titleView.setText("阅读偏好");
    }

    @Override protected void initViews() {
        presenter = new HabitPrefsPresenter<>(this);
        // Binding fills boyGridView, girlGridView and confirmTv; the setAdapter calls below need
        // them.
        setUnBinder(ButterKnife.bind(this));
        List<String> boyPrefs = Arrays.asList(getResources().getStringArray(R.array.array_male_likes_types));
        // Passing true gives ids "21", "22" and so on; the female list below passes false for ids
        // from "1".
        List<ReadingPrefItem> boyPrefItems = ReadingPrefItem.build(boyPrefs, true);
        boyAdapter = new BoyHabitAdapter(this, this, R.layout.item_read_habit_layout, boyPrefItems);
        boyGridView.setAdapter(boyAdapter);
        // View gained setNestedScrollingEnabled only in API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boyGridView.setNestedScrollingEnabled(false);
        }

        List<String> girlPrefs = (Arrays.asList(getResources().getStringArray(R.array.aray_video_female_likes_types)));
        List<ReadingPrefItem> girlPrefItems = ReadingPrefItem.build(girlPrefs, false);
        girlAdapter = new GirlHabitAdapter(this, this, R.layout.item_read_habit_layout, girlPrefItems);
        girlGridView.setAdapter(girlAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            girlGridView.setNestedScrollingEnabled(false);
        }

        // Item click listeners are attached when this request ends, in onRequestGetReadPrefs.
        presenter.requestGetReadingPrefs(); // 获取用户阅读偏好
    }

    @Override public String getPageName() {
        return "阅读偏好";
    }

    @OnClick(R.id.chosen_confirm) public void onClick(View v) {
        if (v.getId() == R.id.chosen_confirm) {
            // 确认
            StringBuilder sb = new StringBuilder();
            // HashSet has no fixed order, so the joined string may list ids in any order, for
            // example "3,22" or "22,3". A comma goes before every id except the first.
            for (String id : selectedPrefs) {
                if (sb.length() > 0){
                    sb.append(",");
                }
                sb.append(id);
            }

            // An empty string means nothing is selected; the toast asks for a choice and nothing
            // is sent.
            if (sb.length() <= 0) {
                ToastUtils.makeToast("请选择阅读偏好").show();
            } else {
                reporter.reportClickEvent("设置阅读偏好", sb.toString(), "");
                presenter.requestSetReadingPrefs(sb.toString());
            }
        }
    }

    /**
     * A null deviceInfo or an empty preference string restores nothing, but the grids are still
     * refreshed and the listeners attached.
     */
    @Override public void onRequestGetReadPrefs(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            String prefIds = deviceInfo.getPreference();
            if (!TextUtils.isEmpty(prefIds)) {
                // Empty pieces are skipped: "3,,22" yields 3 and 22.
                String[] ids = prefIds.split(",");
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        selectedPrefs.add(id);
                    }
                }
            }
        }

        List<ReadingPrefItem> boyPrefs = boyAdapter.getList();
        for (ReadingPrefItem item : boyPrefs) {
            for (String prefId : selectedPrefs) {
                // setChecked(String) also unchecks an item on a mismatch, so the loop must stop at
                // the first match; without the break, a later id would clear the flag. An item
                // with no matching id ends unchecked.
                if (item.setChecked(prefId)) {
                    break;
                }
            }
        }

        List<ReadingPrefItem> girlPrefs = girlAdapter.getList();
        for (ReadingPrefItem item : girlPrefs) {
            for (String prefId : selectedPrefs) {
                if (item.setChecked(prefId)) {
                    break;
                }
            }
        }

        boyAdapter.notifyDataSetChanged();
        girlAdapter.notifyDataSetChanged();

        // Attached only now, so the five-item cap also counts the restored ids.
        girlAdapter.setOnItemClickedListenerAdapter(new GirlClickListener(this));
        boyAdapter.setOnItemClickedListenerAdapter(new BoyClickListener(this));
    }

    @Override public void onRequestSetReadPrefs(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.makeToast("保存成功").show();
            finish();
        } else {
            ToastUtils.makeToast("保存失败").show();
        }
    }
}
