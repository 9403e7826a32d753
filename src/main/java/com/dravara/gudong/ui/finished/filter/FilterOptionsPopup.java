/*
 * Implements an attached popup that builds a filter from two inputs: a word-count choice in a
 * radio group, and type ids picked from one or two checkbox grids. initPopupContent builds the
 * views, and the gender passed to the constructor decides which grids appear. Item clicks record
 * the chosen ids in femaleSelected and maleSelected and raise filterActive, and reset clears them.
 * Confirm passes the word count, both id sets and the gender to the registered listener, then
 * dismisses the popup.
 */
package com.dravara.gudong.ui.finished.filter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.qb.gudong.R;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.utils.ScreenUtils;
import com.dravara.common.widget.rv.SpaceItemDecoration;
import com.dravara.gudong.model.FilterOption;
import com.dravara.gudong.ui.finished.FinishedActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterOptionsPopup extends AttachPopupView implements
        OnItemClickListener {


    private BaseQuickAdapter<FilterOption, BaseViewHolder> femaleAdapter;
    private BaseQuickAdapter<FilterOption, BaseViewHolder> maleAdapter;

    private Context context;
    private RadioGroup optionGroup;
    private RecyclerView femaleRecyclerView;
    private RecyclerView maleRecyclerView;

    /**
     * Null means all word counts; the radio options set 1 to 3.
     */
    private Integer wordCount;
    private Integer gender;
    /**
     * Backing lists for the adapters. Options are changed in place, so the grids show a change
     * only after a notify call.
     */
    private List<FilterOption> femaleTypes = new ArrayList<>();
    private List<FilterOption> maleTypes = new ArrayList<>();

    /**
     * Selected type ids. LinkedHashSet drops duplicate ids and keeps them in the order they were
     * picked.
     */
    private Set<Integer> maleSelected = new LinkedHashSet<>();
    private Set<Integer> femaleSelected = new LinkedHashSet<>();

    /**
     * True once a type is picked or a word-count option other than all is chosen; callers read it
     * through getFilterStatus.
     */
    private boolean filterActive;
    private OptionConfirmListener confirmListener;

    /**
     * Receives the result on confirm. The sets passed are the popup's own set fields, not copies.
     */
    public interface OptionConfirmListener {
        void onOptionConfirm(Integer wordCount, Set<Integer> femaleTypes, Set<Integer> maleTypes, Integer
                gender);
    }

    /**
     * Only stores the arguments; views are looked up later, in initViews.
     */
    public FilterOptionsPopup( @NonNull Context context, Integer wordCount, Integer gender, String title) {
        super(context);
        this.context = context;
        this.wordCount = wordCount;
        this.gender = gender;
    }

    /**
     * Must run only once. The setup methods append to femaleTypes and maleTypes and add an item
     * decoration on every call.
     */
    private void initViews() {

        TextView reset = findViewById(R.id.filter_option_reset);
        TextView confirm = findViewById(R.id.filter_option_confirm);

        reset.setOnClickListener(v -> resetOptions());
        confirm.setOnClickListener(v -> {

            LogUtils.v("filter wordCount:" + wordCount);
            // The two sets are merged only for the log line; the listener gets them separately.
            List<Integer> selected = new ArrayList<>();
            selected.addAll(maleSelected);
            selected.addAll(femaleSelected);
            StringBuilder sb = new StringBuilder();
            for (Integer i : selected) {
                sb.append(i);
                sb.append(",");
            }

            LogUtils.v("category indexs:" + sb.toString());

            if (confirmListener != null) {
                confirmListener.onOptionConfirm(wordCount, femaleSelected, maleSelected, gender);
            }
            // The popup is dismissed whether or not a listener is set.
            dismiss();
        });

        optionGroup = findViewById(R.id.filter_option_group);

        optionGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Example: picking option 2 sets wordCount to 2 and filterActive to true. Picking all
            // sets wordCount to null and keeps the filter active only while a type is still
            // selected. An unknown id returns without changing either field.
            boolean active = true;
            Integer WordCount = 0;
            switch (checkedId) {
                case R.id.filter_option_1:
                    WordCount = 1;
                    break;
                case R.id.filter_option_2:
                    WordCount = 2;
                    break;
                case R.id.filter_option_3:
                    WordCount = 3;
                    break;
                case R.id.filter_option_all:
                    active = maleSelected.size() > 0 || femaleSelected.size() > 0;
                    WordCount = null;
                    break;
                default:
                    return;
            }
            filterActive = active;
            wordCount = WordCount;
        });

        femaleRecyclerView = findViewById(R.id.filter_female_rv);
        maleRecyclerView = findViewById(R.id.filter_male_rv);

        // 根据类型决定显示男生/女生列表
        // 1、男频，显示男频类型，隐藏女性喜欢
        // 2、女频，显示女频类型，隐藏男性喜欢
        // 其他，显示男女
        if (gender == FinishedActivity.GENDER_MALE) {
            // A hidden list never gets an adapter, so femaleAdapter stays null in this branch;
            // resetOptions checks visibility before using it.
            findViewById(R.id.filter_tag_female_likes).setVisibility(View.GONE);
            femaleRecyclerView.setVisibility(View.GONE);
            setupMaleList();
        } else if (gender == FinishedActivity.GENDER_FEMALE) {
            findViewById(R.id.filter_tag_male_likes).setVisibility(View.GONE);
            maleRecyclerView.setVisibility(View.GONE);
            setupFemaleList();
        } else {
            setupMaleList();
            setupFemaleList();
        }

    }

    /**
     * Female ids start at 1. The grid has three columns, with 15 dp converted to pixels as the
     * gap.
     */
    private void setupFemaleList() {
        String[] typeNames = context.getResources().getStringArray(R.array.aray_video_female_likes_types);
        femaleTypes.addAll(buildTypeList(typeNames, true));
        femaleAdapter = new FemaleTypeAdapter(this, R.layout.item_filter_type, femaleTypes);
        femaleAdapter.setOnItemClickListener(this);
        femaleRecyclerView.setAdapter(femaleAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        femaleRecyclerView.setLayoutManager(layoutManager);
        int itemSpace = ScreenUtils.dp2px(15.0F);
        femaleRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace, itemSpace));
    }

    private void setupMaleList() {
        String[] typeNames = context.getResources().getStringArray(R.array.array_male_likes_types);
        maleTypes.addAll(buildTypeList(typeNames, false));
        maleAdapter = new MaleTypeAdapter(this, R.layout.item_filter_type, maleTypes);
        maleAdapter.setOnItemClickListener(this);
        maleRecyclerView.setAdapter(maleAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3); // 3格布局
        maleRecyclerView.setLayoutManager(layoutManager);
        int itemSpace = ScreenUtils.dp2px(15.0F);
        maleRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace, itemSpace));
    }

    /**
     * Gives each name a sequential id from a fixed base: female names get 1, 2, 3 and so on, male
     * names 21, 22, 23 and so on. A null array yields an empty list. The bases match
     * ReadingPrefItem.build, so the two screens use the same ids for the same arrays.
     */
    private List<FilterOption> buildTypeList(String[] typeNames, boolean female) {
        int baseId;
        List<FilterOption> types = new ArrayList<>();
        if (typeNames == null) {
            return types;
        }
        if (female) {
            baseId = 1;
        } else {
            baseId = 21;
        }
        for (int i = 0; i < typeNames.length; i++) {
            types.add(new FilterOption(false, typeNames[i], baseId++, female));
        }

        return types;
    }

    /**
     * When no filter is active, only the flag is written.
     */
    private void resetOptions() {
        // 1、 重置选项 --》全部
        if (filterActive) {
            // Checking all fires the group listener, which sets wordCount to null. That listener
            // computes filterActive from the sets before they are cleared, so the assignment at
            // the end is what leaves the flag false.
            optionGroup.check(R.id.filter_option_all);
            // 2、取消所有筛选条件
            if (maleRecyclerView.getVisibility() == View.VISIBLE) {
                for (FilterOption option : maleTypes) {
                    option.setChecked(false);
                }
                maleAdapter.notifyDataSetChanged();
            }

            if (femaleRecyclerView.getVisibility() == View.VISIBLE) {
                for (FilterOption option : femaleTypes) {
                    option.setChecked(false);
                }
                femaleAdapter.notifyDataSetChanged();
            }

            maleSelected.clear();
            femaleSelected.clear();
        }
        filterActive = false;
    }

    public boolean getFilterStatus() {
        return filterActive;
    }

    @Override protected int getImplLayoutId() {
        return R.layout.window_filter_options;
    }

    /**
     * initViews looks up views from the window_filter_options layout, so it runs only after
     * super.initPopupContent().
     */
    @Override protected void initPopupContent() {
        super.initPopupContent();
        initViews();
    }


    /**
     * Shared by both grids. The option's isFemale flag, not the adapter, decides which set the id
     * goes into.
     */
    @Override public void onItemClick( BaseQuickAdapter adapter, View view, int position) {
        FilterOption option = (FilterOption) adapter.getData().get(position);
        CheckBox cb = view.findViewById(R.id.item_filter_type_name_cb);
        // The selection comes from the row's CheckBox state; the option keeps it, so the row shows
        // it again when rebound.
        boolean checked = cb.isChecked();
        option.setChecked(checked);
        if (checked) {
            // 友盟事件
            Map<String, String> map = new HashMap<>(16);
            // Only checking an option is reported; the event carries the type name.
            map.put("type", option.getTypeName());
            MobclickAgent.onEvent(context, "screening_button", map);
        }
        // 选中了，就存储它，取消了，就从列表中移除
        if (option.isFemale()) {
            if (!checked) {
                femaleSelected.remove(option.getTypeIndex());
            } else {
                femaleSelected.add(option.getTypeIndex());
            }
        } else {
            if (!checked) {
                maleSelected.remove(option.getTypeIndex());
            } else {
                maleSelected.add(option.getTypeIndex());
            }
        }

        // This only ever raises filterActive. Unchecking the last type leaves it true until reset
        // runs or the all option recomputes it.
        if (maleSelected.size() > 0 || femaleSelected.size() > 0) {
            filterActive = true;
        }
    }


    /**
     * The listener is called once per confirm tap.
     */
    public void setFilterOptionsConfirmListener(OptionConfirmListener listener) {
        this.confirmListener = listener;
    }
}
