/*
 * Lists careers and lets the user pick one to send back to the caller. Tapping a row clears the
 * old highlight, marks the tapped item and remembers its name. On finish that name goes back as
 * the "user_career" extra with RESULT_OK. Leaving without a pick finishes with no result set.
 */
package com.dravara.gudong.ui.profile.career;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qb.gudong.R;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;

@Deprecated
public class CareerPickerActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener<CareerListAdapter.CareerItem> {

    /**
     * Null until a row is tapped, then the name of the last tapped career.
     */
    private String selectedCareer;

    private CareerListAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_career_picker;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getString(R.string.career_pick));
    }

    @Override
    public void finish() {
        // With no pick, setResult is never called, so the caller gets the default cancelled
        // result.
        if (TextUtils.isEmpty(selectedCareer)) {
            super.finish();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("user_career", selectedCareer);
        setResult(RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected void initViews() {
        setUnBinder(ButterKnife.bind(this));

        RecyclerView recyclerView = findViewById(R.id.career_picker_rv);
        adapter = new CareerListAdapter(this, R.layout.item_career_picker);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The list is filled last, after the adapter is attached, and buildDatas redraws it in
        // full.
        adapter.buildDatas();

        hideLoading();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void retryLoad() {
        hideLoading();
        showContent();
    }

    /**
     * Stops at the first selected item. onItemClick keeps at most one item selected, so one pass
     * is enough, and the index lookup redraws just that row.
     */
    protected void clearSelection() {
        for (CareerListAdapter.CareerItem item : adapter.getDatas()) {
            if (item.isSelected()) {
                item.setSelected(false);
                adapter.notifyItemChanged(adapter.getDatas().indexOf(item));
                break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position, CareerListAdapter.CareerItem item) {
        // Clearing first repaints the old row. Tapping the row that is already selected clears it
        // and then selects it again, so it stays selected.
        clearSelection();
        item.setSelected(true);
        adapter.notifyItemChanged(position);

        selectedCareer = item.getCareer();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
