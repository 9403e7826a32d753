/*
 * Shows the user's points total and a paged history of points records. onCreate reads the session
 * id and the score passed in the intent. initViews binds the views and attaches an adapter and a
 * load-more scroll listener over the shared pointsList, and loadData creates the presenter and
 * asks for page 1 plus the current total. Each page the presenter returns is appended to
 * pointsList, and pages records the total page count that the scroll listener checks before asking
 * for more.
 */
package com.dravara.gudong.ui.pointcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qb.gudong.R;
import com.dravara.common.AppPreferences;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.gudong.model2.PointsRecordPage;
import com.dravara.gudong.ui.base.BaseReportActivity;

import java.util.ArrayList;
import java.util.List;

public class PointsDetailActivity extends BaseReportActivity implements PointsDetailView {

    @BindView(R.id.tv_score)
    TextView mPointsTv;
    @BindView(R.id.rv_pointsdetail)
    RecyclerView mPointsDetailRv;

    public static final String KEY_SCORES = "scores";
    /**
     * Backing list shared with PointsDetailAdapter, whose item count reads it directly; pages are
     * only appended to it, never replaced.
     */
    List<PointsRecordPage.PointsRecord> pointsList = new ArrayList<>();
    private CommonAdapter<PointsRecordPage.PointsRecord> adapter;
    String sessionId;
    private String scoresText;
    /**
     * Created in loadData; PointsDetailScrollListener calls it directly for later pages.
     */
    PointsDetailPresenterImpl<PointsDetailActivity> presenter;
    /**
     * Total page count from the last non-empty page; it starts at 0, so any positive page number
     * fails the scroll listener's check until the first page arrives.
     */
    int pages;

    @Override
    protected void initToolbar() {
        super.initToolbar();
        titleView.setText(getString(R.string.points_detail));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pointsdetail;
    }

    @Override
    protected void initViews() {
        // Binding happens here, so mPointsTv and mPointsDetailRv are null before initViews runs;
        // the returned Unbinder is handed to the base class.
        setUnBinder(ButterKnife.bind(this));
        mPointsTv.setText(scoresText);
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter = new PointsDetailPresenterImpl<>(this);
        // Page 1 with 8 records per page; the scroll listener requests later pages with the same
        // size of 8.
        presenter.requestPointsDetail(1, 8, sessionId);
        // Replaces the total taken from the intent with the server's value once it arrives.
        presenter.requestCurrentPoints();
    }

    private void initRecyclerView() {
        adapter = new PointsDetailAdapter(this, context, R.layout.item_pointsdetail, pointsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mPointsDetailRv.setLayoutManager(layoutManager);
        mPointsDetailRv.setAdapter(adapter);
        mPointsDetailRv.addOnScrollListener(new PointsDetailScrollListener(this, layoutManager));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both values are set before super.onCreate, so they are ready if the base class runs
        // initViews or loadData from it.
        sessionId = AppPreferences.getInstance().getSessionId();
        // Without an int extra this gives "0"; for example, an int extra of 120 gives "120".
        scoresText = String.valueOf(getIntent().getIntExtra(KEY_SCORES, 0));
        // A non-empty string extra takes precedence over the integer one
        String scores = getIntent().getStringExtra(KEY_SCORES);
        if (!TextUtils.isEmpty(scores)) {
            scoresText = scores;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return getString(R.string.points_detail_page);
    }

    @Override
    public void onRequestCurrentPoints(Integer integer) {
        // A null total leaves the intent's score on screen.
        if (integer != null) {
            mPointsTv.setText(String.valueOf(integer));
        }
    }

    @Override
    public void onRequestPointsDetail(PointsRecordPage pointsDetailBean) {
        // A null page is treated as an error, while a page with no records shows the empty view.
        if (pointsDetailBean == null) {
            showError();
        } else {
            if (pointsDetailBean.getData() != null && pointsDetailBean.getData().size() > 0) {
                // For example, a first page of 8 records with pages = 3 lets the scroll listener
                // fetch pages 2 and 3.
                pages = pointsDetailBean.getPages();
                pointsList.addAll(pointsDetailBean.getData());
                adapter.notifyDataSetChanged();
            } else {
                showEmptyDataView();
            }
        }
    }
}
