/*
 * Adds automatic page statistics to activities. onCreate records a visit under the subclass's page
 * name. Each resume-to-pause span is then reported as a visit time in whole seconds.
 */
package com.dravara.gudong.ui.base;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.dravara.common.mvp.BaseActivity;
import com.dravara.gudong.report.StatsReporter;

/**
 * description：建立 BaseActivity 页面自动统计机制
 * <p>
 */
public abstract class BaseReportActivity extends BaseActivity {
    public StatsReporter reporter;

    private long pageStartTime = 0L;

    protected void reportPageVisit() {
        reporter.reportPageVisit(getPageName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reporter = StatsReporter.getInstance();
        reportPageVisit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Integer division truncates, so a 2,900 ms stay is reported as 2. pageStartTime comes
        // from the preceding onResume.
        long elapsedTime = (SystemClock.elapsedRealtime() - pageStartTime) / 1000;
        reporter.reportPageVisitTime(getPageName(), elapsedTime);
        super.onPause();
    }

    @Override
    protected void onResume() {
        pageStartTime = SystemClock.elapsedRealtime();
        super.onResume();
    }
}
