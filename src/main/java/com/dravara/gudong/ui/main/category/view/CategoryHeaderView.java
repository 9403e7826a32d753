/*
 * Builds the category screen's filter header: four radio groups for category tag, book length,
 * finish status and sort order, whose selections are written into one shared BookFilter. At
 * construction it inflates the layout and restores each group's checked button from the filter
 * saved in AppPreferences for the stored gender. Only after restoring a group does it attach that
 * group's change listener. Each listener updates the shared filter, reports the click, tells the
 * registered CategoryChangeListener and saves the filter back under the current gender.
 * genderSwitched, getSearchParam or setSearchParam must supply that filter before any user
 * selection, because every listener writes into it.
 */
package com.dravara.gudong.ui.main.category.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.model.BookFilter;
import com.dravara.gudong.report.StatsReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CategoryHeaderView extends FrameLayout {
    private CustomRadioGroup lengthGroup;
    private CustomRadioGroup statusGroup;
    private CustomRadioGroup rankGroup;
    private CustomRadioGroup categoryTagGroup;
    /**
     * Optional; each listener checks it for null before passing the updated filter on.
     */
    private CategoryChangeListener categoryChangedListener;

    /**
     * Shared filter that all four listeners mutate and persist; null until genderSwitched,
     * getSearchParam or setSearchParam assigns it, and genderSwitched replaces it with the saved
     * filter for the given gender.
     */
    private BookFilter searchParam;

    /**
     * Label of the current category selection, reset to this value whenever the all-categories
     * button is chosen; sent with click reports and returned by currentTagName.
     */
    private String tagName = "全部分类";
    /**
     * Text of the checked sort button, refreshed from that button on each rank change and in
     * genderSwitched.
     */
    private String rankName = "人气";

    /**
     * Labels for the ten tag buttons, entry i going to the button stored at key i in tagButtons,
     * so each array needs at least ten entries.
     */
    private String[] maleTagNames;
    private String[] femaleTagNames;

    private StatsReporter eventReporter;

    /**
     * Buttons category_tag_1 to category_tag_10 stored under keys 0 to 9, so genderSwitched can
     * relabel them without looking them up again.
     */
    SparseArray<RadioButton> tagButtons = new SparseArray<>(10);

    public CategoryHeaderView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CategoryHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CategoryHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors. Each group is restored before its listener is set, so
     * restoring never reaches these listeners; searchParam is not assigned here.
     */
    @SuppressWarnings("ConstantConditions")
    private void initViews(Context context) {
        eventReporter = StatsReporter.getInstance();
        // True here is treated as female, the same way genderSwitched maps it to GENDER_FEMALE.
        boolean isFemale = AppPreferences.getInstance().getCategoryGender();
        BookFilter categoryPrefFilter = AppPreferences.getInstance().getCategoryPrefFilter(isFemale);

        View rootView = LayoutInflater.from(context).inflate(R.layout.header_category_, this);

        categoryTagGroup = rootView.findViewById(R.id.category_tag);
        // Ids are resolved by resource name, so the loop relies on the layout defining
        // category_tag_1 through category_tag_10.
        for (int i = 0; i < 10; ++i) {
            int resId = context.getResources().getIdentifier(String.format("category_tag_%d", i + 1), "id", context.getPackageName());
            RadioButton button = rootView.findViewById(resId);
            tagButtons.put(i, button);
        }
        maleTagNames = context.getResources().getStringArray(R.array.array_male_likes_types);
        femaleTagNames = context.getResources().getStringArray(R.array.aray_video_female_likes_types);


        // A missing filter or an empty category selects the all-categories button.
        if (categoryPrefFilter == null || TextUtils.isEmpty(categoryPrefFilter.getCategories())) {
            categoryTagGroup.setCheckWithoutNotif(R.id.category_tag_all);
        } else {
            String category = categoryPrefFilter.getCategories();
            Integer n = Integer.parseInt(category);

            // Stored categories carry a gender offset: female values map straight to a button
            // number, male values are 20 higher, so a male value of 23 checks category_tag_3.
            Integer index = isFemale ? n : n - 20;
            int resId = context.getResources().getIdentifier(String.format("category_tag_%d", index), "id", context.getPackageName());
            categoryTagGroup.setCheckWithoutNotif(resId);
        }
        // Turns the button's string tag into the stored form, the reverse of the restore above:
        // tag 3 is stored as 3 for female and 23 for male. Gender is read from preferences at
        // click time, not taken from isFemale.
        categoryTagGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.category_tag_all) {
                tagName = "全部分类";
                searchParam.setCategories(null);
            } else {
                RadioButton button = group.findViewById(checkedId);
                Integer i = Integer.parseInt((String) button.getTag());

                tagName = button.getText().toString();
                searchParam.setCategories(AppPreferences.getInstance().getCategoryGender() ? String.valueOf(i) : String.valueOf(i + 20));
            }
            // Sends the chosen label to Umeng analytics along with the click report below.
            Map<String, String> datas = new HashMap<>(16);
            datas.put("category_name", tagName);
            MobclickAgent.onEvent(context, "gategory_button", datas);

            eventReporter.reportClickEvent("点击类别筛选", tagName, "");

            // The listener is notified before the filter is saved, and both see the same shared
            // instance.
            if (categoryChangedListener != null) categoryChangedListener.onCategoriesChanged(searchParam);
            AppPreferences.getInstance().setCategoryPrefFilter(
                    AppPreferences.getInstance().getCategoryGender(), searchParam);
        });

        lengthGroup = rootView.findViewById(R.id.category_length);
        // A null length selects the all-lengths button; a value matching none of the three
        // constants leaves the group as it is.
        if (categoryPrefFilter == null || categoryPrefFilter.getBookLength() == null) {
            lengthGroup.setCheckWithoutNotif(R.id.category_length_all);
        } else {
            Integer bookLength = categoryPrefFilter.getBookLength();
            if (bookLength == BookFilter.LENGTH_BELOW_20) lengthGroup.setCheckWithoutNotif(R.id.category_length_below_20);
            else if (bookLength == BookFilter.LENGTH_20_TO_100) lengthGroup.setCheckWithoutNotif(R.id.category_length_20_to_100);
            else if (bookLength == BookFilter.LENGTH_ABOVE_100) lengthGroup.setCheckWithoutNotif(R.id.category_length_above_100);
        }
        // No default branch: an id outside these four cases leaves the length unchanged but still
        // notifies and saves. Choosing the all-lengths button sends no click report.
        lengthGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.category_length_all:
                    searchParam.setBookLength(BookFilter.LENGTH_ALL);
                    break;
                case R.id.category_length_below_20:
                    searchParam.setBookLength(BookFilter.LENGTH_BELOW_20);
                    eventReporter.reportClickEvent("点击字数筛选", "20万一下", "");
                    break;
                case R.id.category_length_20_to_100:
                    searchParam.setBookLength(BookFilter.LENGTH_20_TO_100);
                    eventReporter.reportClickEvent("点击字数筛选", "20-100万", "");
                    break;
                case R.id.category_length_above_100:
                    searchParam.setBookLength(BookFilter.LENGTH_ABOVE_100);
                    eventReporter.reportClickEvent("点击字数筛选", "100万以上", "");
                    break;
            }

            if (categoryChangedListener != null) categoryChangedListener.onCategoriesChanged(searchParam);
            AppPreferences.getInstance().setCategoryPrefFilter(
                    AppPreferences.getInstance().getCategoryGender(), searchParam);
        });

        statusGroup = rootView.findViewById(R.id.category_status);
        // A null status checks the all button; a value matching neither constant checks nothing.
        if (categoryPrefFilter == null || categoryPrefFilter.getBookFinishStatus() == null) {
            statusGroup.setCheckWithoutNotif(R.id.category_status_all);
        } else {
            Integer finishStatus = categoryPrefFilter.getBookFinishStatus();
            if (finishStatus == BookFilter.FINISHED_NO) statusGroup.setCheckWithoutNotif(R.id.category_status_finished_no);
            else if (finishStatus == BookFilter.FINISHED_YES) statusGroup.setCheckWithoutNotif(R.id.category_status_finished_yes);
        }
        // The default branch also covers category_status_all, so any id other than the two
        // specific ones sets FINISHED_ALL and sends no click report.
        statusGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                default:
                    searchParam.setBookFinishStatus(BookFilter.FINISHED_ALL);
                    break;
                case R.id.category_status_finished_no:
                    eventReporter.reportClickEvent("点击状态筛选", "连载中", "");
                    searchParam.setBookFinishStatus(BookFilter.FINISHED_NO);
                    break;
                case R.id.category_status_finished_yes:
                    eventReporter.reportClickEvent("点击状态筛选", "完结", "");
                    searchParam.setBookFinishStatus(BookFilter.FINISHED_YES);
                    break;
            }

            if (categoryChangedListener != null) categoryChangedListener.onCategoriesChanged(searchParam);
            AppPreferences.getInstance().setCategoryPrefFilter(
                    AppPreferences.getInstance().getCategoryGender(), searchParam);
        });

        rankGroup = rootView.findViewById(R.id.category_rank);
        // Empty sort and SORT_ALL both check category_rank_all; an unmatched value checks nothing.
        if (categoryPrefFilter == null || TextUtils.isEmpty(categoryPrefFilter.getSort())) {
            rankGroup.setCheckWithoutNotif(R.id.category_rank_all);
        } else {
            String sort = categoryPrefFilter.getSort();
            if (BookFilter.SORT_ALL.equals(sort)) rankGroup.setCheckWithoutNotif(R.id.category_rank_all);
            else if (BookFilter.SORT_SCORE.equals(sort)) rankGroup.setCheckWithoutNotif(R.id.category_rank_sort);
            else if (BookFilter.SORT_LATEST.equals(sort)) rankGroup.setCheckWithoutNotif(R.id.category_rank_latest);
        }
        // rankName is taken from the clicked button's text before the switch. The default branch,
        // which includes category_rank_all, sets SORT_ALL and sends its own click report.
        rankGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            rankName = radioButton.getText().toString();
            switch (checkedId) {
                default:
                    searchParam.setSort(BookFilter.SORT_ALL);
                    eventReporter.reportClickEvent("点击人气按钮", "", "");
                    break;
                case R.id.category_rank_sort:
                    eventReporter.reportClickEvent("点击评分按钮", "", "");
                    searchParam.setSort(BookFilter.SORT_SCORE);
                    break;
                case R.id.category_rank_latest:
                    eventReporter.reportClickEvent("点击最新按钮", "", "");
                    searchParam.setSort(BookFilter.SORT_LATEST);
                    break;
            }

            if (categoryChangedListener != null) categoryChangedListener.onCategoriesChanged(searchParam);
            AppPreferences.getInstance().setCategoryPrefFilter(
                    AppPreferences.getInstance().getCategoryGender(), searchParam);
        });
    }

    /**
     * Holds the default field value until the first rank change or genderSwitched call.
     */
    public String currentRankName() {
        return rankName;
    }

    public String currentTagName() {
        return tagName;
    }

    /**
     * Loads the saved filter for the given gender, or a fresh BookFilter if none is saved, makes
     * it the shared searchParam and stamps its gender. It then relabels the ten tag buttons from
     * the matching name array and re-checks every group without notification. After that it
     * refreshes tagName and rankName from the checked buttons. The returned object is the same
     * instance the listeners go on to mutate.
     */
    public BookFilter genderSwitched(boolean isGenderFemale) {
        searchParam = AppPreferences.getInstance().getCategoryPrefFilter(isGenderFemale);
        if (searchParam == null) {
            searchParam = new BookFilter();
        }
        searchParam.setGender(isGenderFemale ? BookFilter.GENDER_FEMALE : BookFilter.GENDER_MALE);

        // 类别
        for (int i = 0; i < 10; ++i) {
            RadioButton button = tagButtons.get(i);
            button.setText(isGenderFemale ? femaleTagNames[i] : maleTagNames[i]);
        }
        // Uses the same gender offset as initViews: for male, a saved 25 resolves to
        // category_tag_5.
        if (categoryTagGroup != null) {
            String category = searchParam.getCategories();
            if (TextUtils.isEmpty(category)) {
                categoryTagGroup.setCheckWithoutNotif(R.id.category_tag_all);
                tagName = "全部分类";
            } else {
                Integer n = Integer.parseInt(category);
                Integer index = isGenderFemale ? n : n - 20;
                int resId = getContext().getResources().getIdentifier(String.format("category_tag_%d", index),
                        "id", getContext().getPackageName());
                categoryTagGroup.setCheckWithoutNotif(resId);
                RadioButton radioButton = categoryTagGroup.findViewById(resId);
                // If the resolved id has no button, tagName keeps its previous value.
                if (radioButton != null) {
                    tagName = radioButton.getText().toString();
                }
            }
        }

        // 字数
        if (lengthGroup != null) {
            Integer bookLength = searchParam.getBookLength();
            // A value matching none of the constants re-checks nothing, so the previously checked
            // length button stays checked.
            if (bookLength == null) lengthGroup.setCheckWithoutNotif(R.id.category_length_all);
            else if (bookLength == BookFilter.LENGTH_BELOW_20) lengthGroup.setCheckWithoutNotif(R.id.category_length_below_20);
            else if (bookLength == BookFilter.LENGTH_20_TO_100) lengthGroup.setCheckWithoutNotif(R.id.category_length_20_to_100);
            else if (bookLength == BookFilter.LENGTH_ABOVE_100) lengthGroup.setCheckWithoutNotif(R.id.category_length_above_100);
        }

        // 状态
        Integer bookFinishStatus = searchParam.getBookFinishStatus();
        if (bookFinishStatus == null) statusGroup.setCheckWithoutNotif(R.id.category_status_all);
        else if (bookFinishStatus == BookFilter.FINISHED_NO) statusGroup.setCheckWithoutNotif(R.id.category_status_finished_no);
        else if (bookFinishStatus == BookFilter.FINISHED_YES) statusGroup.setCheckWithoutNotif(R.id.category_status_finished_yes);

        // 排序
        String sort = searchParam.getSort();
        // Empty and SORT_ALL both select the all button, as in initViews.
        if (TextUtils.isEmpty(sort) || BookFilter.SORT_ALL.equals(sort)) rankGroup.setCheckWithoutNotif(R.id.category_rank_all);
        else if (BookFilter.SORT_SCORE.equals(sort)) rankGroup.setCheckWithoutNotif(R.id.category_rank_sort);
        else if (BookFilter.SORT_LATEST.equals(sort)) rankGroup.setCheckWithoutNotif(R.id.category_rank_latest);
        // Reads the label from whichever button the group now reports as checked, so rankName
        // follows the restored sort.
        RadioButton radioButton = rankGroup.findViewById(rankGroup.getCheckedRadioButtonId());
        rankName = radioButton.getText().toString();

        return searchParam;
    }

    /**
     * Re-reads the saved filter for the gender stored in preferences on every call, replacing the
     * shared instance and re-syncing all buttons. Since each listener saves after a change, the
     * reloaded filter carries the latest selections.
     */
    public BookFilter getSearchParam() {
        return genderSwitched(AppPreferences.getInstance().getCategoryGender());
    }

    public void setCategoryChangedListener(CategoryChangeListener categoryChangedListener) {
        this.categoryChangedListener = categoryChangedListener;
    }

    /**
     * Replaces the shared filter without updating any button; later selections are written into,
     * and saved from, this object.
     */
    public void setSearchParam(BookFilter searchParam) {
        this.searchParam = searchParam;
    }

    /**
     * Called with the shared filter after every selection change, before that filter is saved.
     */
    public interface CategoryChangeListener {
        void onCategoriesChanged(BookFilter searchParam);
    }
}
