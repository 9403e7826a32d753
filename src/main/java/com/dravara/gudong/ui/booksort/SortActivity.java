/*
 * Shows a fixed list of ten book categories for one of two audiences, with two tabs to switch
 * between them. initViews binds the views, fills sortList from the girl resources and then hands
 * that list to the adapter. A tab click sets gender, restyles the tabs and refills the same list
 * from the matching resources before notifying the adapter. Tapping a row opens SortDetailActivity
 * with the category name and the current gender.
 */
package com.dravara.gudong.ui.booksort;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.gudong.ui.base.BaseReportActivity;
import com.dravara.gudong.ui.booksort.model.BookSortItem;

import java.util.ArrayList;
import java.util.List;

public class SortActivity extends BaseReportActivity {

    @BindView(R.id.tv_sort_girl)
    TextView mGirlTv;
    @BindView(R.id.tv_sort_boy)
    TextView mBoyTv;
    @BindView(R.id.rv_sort)
    RecyclerView mSortRv;

    private BaseQuickAdapter<BookSortItem, BaseViewHolder> adapter;
    /**
     * One list object for the life of the activity: it is cleared and refilled rather than
     * replaced, because the adapter and the item click handler both work from this reference.
     */
    private List<BookSortItem> sortList = new ArrayList<>();
    private int[] coverResIds = new int[10];
    /**
     * The name arrays are reassigned from string-array resources, which must each hold at least
     * ten entries or the fill loops throw ArrayIndexOutOfBoundsException.
     */
    private String[] mainSortNames = new String[10];
    private String[] subSortNames = new String[10];
    // 2 = girl, 1 = boy
    private int gender = 2;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sortbrief;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(R.string.category);
    }

    @Override
    protected void initViews() {
        // Order matters: binding comes first so the views exist, and initData must fill sortList
        // before initAdapter gives it to the adapter.
        setUnBinder(ButterKnife.bind(this));
        initData();
        initAdapter();
    }

    @Override
    public String getPageName() {
        return getString(R.string.category_page);
    }

    @Override
    public void retryLoad() {
        // The list is built from local resources, so a retry only switches from the loading view
        // back to the content.
        hideLoading();
        showContent();
    }

    @OnClick({R.id.tv_sort_girl, R.id.tv_sort_boy})
    public void onClick(View view) {
        // gender is assigned before selectGender because selectGender ends in reloadSortItems,
        // which reads gender to pick the resources; swapping the two steps would reload the
        // previous audience.
        switch (view.getId()) {
            case R.id.tv_sort_girl:
                gender = 2;
                selectGender(0);
                mGirlTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mBoyTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case R.id.tv_sort_boy:
                gender = 1;
                selectGender(1);
                mGirlTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBoyTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * pos indexes a two-item list with the girl tab at 0 and the boy tab at 1; for example pos 1
     * gives the boy tab the orange indicator on its left, orange text and a white background,
     * while the girl tab loses its drawable and turns grey on light grey.
     */
    private void selectGender(int pos) {
        List<TextView> sexTvs = new ArrayList<>(2);
        sexTvs.add(mGirlTv);
        sexTvs.add(mBoyTv);
        Drawable indicator = getResources().getDrawable(R.drawable.line_orange);
        // 这一步必须要做, 否则不会显示.
        int w = indicator.getMinimumWidth();
        int h = indicator.getMinimumHeight();
        indicator.setBounds(0, 0, w, h);
        for (int i = 0; i < sexTvs.size(); i++) {
            sexTvs.get(i).setCompoundDrawables(pos == i ? indicator : null, null, null, null);
            sexTvs.get(i).setTextColor(pos == i ? getResources().getColor(R.color.primaryOrange) : getResources().getColor(R.color.color_666666));
            sexTvs.get(i).setBackgroundColor(pos == i ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.color_E8E8EE));
        }
        reloadSortItems();
    }

    /**
     * Builds the first list for the default girl audience, matching gender's initial value of 2;
     * the adapter does not exist yet, so unlike reloadSortItems it does not notify.
     */
    private void initData() {
        coverResIds[0] = R.mipmap.girl_cover1;
        coverResIds[1] = R.mipmap.girl_cover2;
        coverResIds[2] = R.mipmap.girl_cover3;
        coverResIds[3] = R.mipmap.girl_cover4;
        coverResIds[4] = R.mipmap.girl_cover5;
        coverResIds[5] = R.mipmap.girl_cover6;
        coverResIds[6] = R.mipmap.girl_cover7;
        coverResIds[7] = R.mipmap.girl_cover8;
        coverResIds[8] = R.mipmap.girl_cover9;
        coverResIds[9] = R.mipmap.girl_cover10;
        mainSortNames = getResources().getStringArray(R.array.girl_sort_names);
        subSortNames = getResources().getStringArray(R.array.girl_sub_sort_names);

        // Index i pairs the i-th cover, main name and sub name into one item, so row 0 shows
        // girl_cover1 with the first entry of each name array.
        for (int i = 0; i < 10; i++) {
            BookSortItem sortItem = new BookSortItem();
            sortItem.setDrawableResId(coverResIds[i]);
            sortItem.setMainSortName(mainSortNames[i]);
            sortItem.setSubSortName(subSortNames[i]);
            sortList.add(sortItem);
        }
    }

    private void initAdapter() {
        adapter = new SortCategoryAdapter(this, R.layout.item_sort_brief, sortList);

        // RecyclerView 中 Item的点击事件
        adapter.setOnItemClickListener((adapter, view, i) -> {
            // Position i is looked up in sortList at click time, so after a tab switch it resolves
            // to the new audience's category, and gender is read then too, e.g. 1 after tapping
            // the boy tab.
            Intent intent = new Intent(context, SortDetailActivity.class);
            intent.putExtra("sort", sortList.get(i).getMainSortName());
            intent.putExtra("gender", gender);
            startActivity(intent);
        });
        mSortRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mSortRv.addItemDecoration(new SortItemDecoration(this));
        mSortRv.setAdapter(adapter);
    }

    private void reloadSortItems() {
        sortList.clear();
        // Any gender other than 2 takes the boy branch.
        if (gender == 2) {
            coverResIds[0] = R.mipmap.girl_cover1;
            coverResIds[1] = R.mipmap.girl_cover2;
            coverResIds[2] = R.mipmap.girl_cover3;
            coverResIds[3] = R.mipmap.girl_cover4;
            coverResIds[4] = R.mipmap.girl_cover5;
            coverResIds[5] = R.mipmap.girl_cover6;
            coverResIds[6] = R.mipmap.girl_cover7;
            coverResIds[7] = R.mipmap.girl_cover8;
            coverResIds[8] = R.mipmap.girl_cover9;
            coverResIds[9] = R.mipmap.girl_cover10;
            mainSortNames = getResources().getStringArray(R.array.girl_sort_names);
            subSortNames = getResources().getStringArray(R.array.girl_sub_sort_names);
        } else {
            coverResIds[0] = R.mipmap.boy_cover1;
            coverResIds[1] = R.mipmap.boy_cover2;
            coverResIds[2] = R.mipmap.boy_cover3;
            coverResIds[3] = R.mipmap.boy_cover4;
            coverResIds[4] = R.mipmap.boy_cover5;
            coverResIds[5] = R.mipmap.boy_cover6;
            coverResIds[6] = R.mipmap.boy_cover7;
            coverResIds[7] = R.mipmap.boy_cover8;
            coverResIds[8] = R.mipmap.boy_cover9;
            coverResIds[9] = R.mipmap.boy_cover10;
            mainSortNames = getResources().getStringArray(R.array.boy_sort_names);
            subSortNames = getResources().getStringArray(R.array.boy_sub_sort_names);
        }

        for (int i = 0; i < 10; i++) {
            BookSortItem sortItem = new BookSortItem();
            sortItem.setDrawableResId(coverResIds[i]);
            sortItem.setMainSortName(mainSortNames[i]);
            sortItem.setSubSortName(subSortNames[i]);
            sortList.add(sortItem);
        }
        // Needed because the list was changed in place; without it the RecyclerView keeps drawing
        // the old audience's rows.
        adapter.notifyDataSetChanged();
    }

}
