/*
 * Supplies the shared base for library page modules shown as RecyclerView items. A subclass's bind
 * fills module and url, calls bindOperation to set up the header action, and asks the presenter
 * built in the constructor for data. The presenter answers through the LibraryModuleView
 * callbacks, most of which are empty here and filled in by subclasses. A refresh click comes back
 * to onClick, which clears the page number in url and asks the presenter to refresh. Loading,
 * toast and error callbacks go to the hosting activity or ToastUtils, and getHotVolume formats
 * popularity counts for item views.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.general.router.Router;
import com.qb.gudong.R;
import com.dravara.common.mvp.BaseActivity;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.utils.ToastUtils;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.model2.VideoDetail;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.display.ModuleBookDisplayActivity;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;
import com.dravara.gudong.ui.main.library.viewholder.contract.LibraryModulePresenter;
import com.dravara.gudong.ui.main.library.viewholder.contract.LibraryModuleView;
import com.dravara.gudong.ui.main.library.viewholder.presenter.LibraryModulePresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe RecyclerView中item的基类
 */
public abstract class BaseComponentViewHolder extends BaseViewHolder implements LibraryModuleView, View.OnClickListener {

    /**
     * Set by each subclass in onBindViewHolder before bindOperation or onClick run; both read it,
     * and isRankingModule assumes it is non-null.
     */
    protected Module module;

    /**
     * Created in the constructor with this holder as its view, so replies land in this holder's
     * callbacks; subclasses may replace it.
     */
    protected LibraryModulePresenter<BaseComponentViewHolder> presenter;
    /**
     * The list adapter whose getList() subclasses index by sub-source position to find their
     * module.
     */
    protected LibraryListAdapter adapter;
    /**
     * 模块请求地址
     */
    protected String url;

    public BaseComponentViewHolder(View itemView, LibraryListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        presenter = new LibraryModulePresenterImpl<>(this);
    }

    /**
     * A drawable needs bounds before setCompoundDrawables draws it; the minimum width and height
     * size the icon at its own size. If the resource gives no drawable, the label keeps no icon.
     */
    private void setDrawableRight(TextView operation, int resId) {
        if (operation == null) {
            return;
        }

        Drawable operationIcon = ContextCompat.getDrawable(itemView.getContext(), resId);

        if (operationIcon != null) {
            operationIcon.setBounds(0, 0, operationIcon.getMinimumWidth(), operationIcon.getMinimumHeight());
            operation.setCompoundDrawables(null, null, operationIcon, null);
        }
    }

    private boolean isRankingModule() {
        return module.getModelType() == Module.MODEL_TYPE_LEADERBOARD;
    }

    /**
     * Removes whatever lies between the first target1 and the next target2 after it, keeping both
     * markers. For "a?pageNo=3&size=6" with "pageNo=" and "&", the result is "a?pageNo=&size=6".
     * If either marker is missing, for example when pageNo is the last parameter, the url comes
     * back unchanged.
     */
    protected String replaceBetween(String url, String target1, String target2) {
        int start = url.indexOf(target1);
        if (start == -1) {
            return url;
        }

        int end = url.indexOf(target2, start);
        if (end == -1) {
            return url;
        }

        return url.substring(0, start + target1.length()) + url.substring(end);
    }

    /**
     * Chooses the header action from the module's act type, and returns early while no module is
     * bound.
     */
    void bindOperation(TextView operation) {
        if (operation == null || module == null) {
            return;
        }

        // 2：换一换，1：更多，其它不显示
        switch (module.getActType()) {
            // The refresh action sends clicks to this holder's onClick, which a subclass may
            // override.
            case Module.ACTION_REFRESH:
                operation.setVisibility(View.VISIBLE);
                operation.setText("换一换");
                setDrawableRight(operation, R.mipmap.ic_refresh_14dp);
                operation.setOnClickListener(BaseComponentViewHolder.this);
                break;
            case Module.ACTION_MORE:
                operation.setVisibility(View.VISIBLE);
                // Ranking modules get a different label and open the ranking page by router URI
                // instead of the module list screen.
                operation.setText(isRankingModule() ? "全部榜单" : "更多");
                setDrawableRight(operation, R.mipmap.ic_white_right_arrow);
                operation.setOnClickListener(v -> {
                    if (isRankingModule()) {
                        Router.with(getContext()).uri("mango://book.ranking.detail").go();
                    } else {
                        // The list screen receives the module's current url and title as extras.
                        Intent intent = new Intent(getContext(), ModuleBookDisplayActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", module.getTitle());
                        getContext().startActivity(intent);
                    }
                    // Both analytics calls run after navigation, whichever screen opened. For a
                    // ranking module, a fixed category name takes the place of the module title.
                    Map<String, String> maps = new HashMap<>(16);
                    maps.put("component_name", module.getTitle());
                    MobclickAgent.onEvent(getContext(), "more_button_click", maps);
                    StatsReporter.getInstance().reportClickEvent(
                            "点击更多",
                            isRankingModule() ? "排行榜" : module.getTitle(),
                            "" + module.getId(),
                            module.getTitle());
                });

                break;
            default:
                // INVISIBLE keeps the action's space in the header layout, unlike GONE.
                operation.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void toast(String text) {
        ToastUtils.makeToast(text).show();
    }

    @Override
    public void showLoading() {
        // Only a BaseActivity context shows a loading indicator; any other context makes this a
        // no-op, and hideLoading does the same.
        if (getContext() instanceof BaseActivity)
            ((BaseActivity) getContext()).showLoading();
    }

    @Override
    public void onRequestVideoModuleData(List<VideoDetail> videos) {

    }

    @Override
    public void onRequestLoadMore(List<Book> books, int pageNo) {

    }

    @Override
    public void hideLoading() {
        if (getContext() instanceof BaseActivity)
            ((BaseActivity) getContext()).hideLoading();

    }

    @Override
    public void showEmptyDataView() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showContent() {

    }

    /**
     * Resolves the string resource and shows it through onError(String), then hides loading, which
     * the String form does not do.
     */
    @Override
    public void onError(int res) {
        onError(getContext().getResources().getString(res));
        hideLoading();
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtils.makeToast(errorMessage).show();
    }

    @Override
    public void showError() {

    }

    @Override
    public void onClick(View v) {
        // A null or empty url means no module request was set up, so only a toast is shown.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.makeToast("无效的url地址").show();
            return;
        }

        // 只有一个模块刷新处理
        url = replaceBetween(url, "pageNo=", "&");
        // The cleared url is stored back into url, so later refreshes and the more screen use this
        // same request.
        presenter.requestRefresh(url);

        StatsReporter.getInstance().reportModuleRefreshClickEvent(module);
    }

    /**
     * 将热度换成xx万热度
     */
    public static String getHotVolume(int mHotvolume) {
        // Below 10000 the raw count is shown, so 9500 gives "9500热度"; negative values also take
        // this branch. Up to 99999999 the count is divided by 10000 and rounded half up to one
        // decimal: 123456 gives 12.3456, then 12.3, then "12.3万热度". Larger values are capped at
        // "9999万热度".
        String hotVolume;

        if (mHotvolume < 10000) {
            hotVolume = String.format("%d热度", mHotvolume);
        } else if (mHotvolume <= 99999999 && mHotvolume >= 0) {
            BigDecimal tenThousand = new BigDecimal(mHotvolume / 10000f);
            float result = tenThousand.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            hotVolume = String.format("%.1f万热度", result);
        } else {
            hotVolume = "9999万热度";
        }

        return hotVolume;
    }

    public interface CompletionListener {
        void onCompleted(boolean success);
    }
}
