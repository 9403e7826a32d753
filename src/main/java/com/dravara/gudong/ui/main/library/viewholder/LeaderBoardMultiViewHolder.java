/*
 * Shows a ranking module that holds one or more boards, parsed as JSON from the module's
 * leaderboard param. The number of boards decides the header: one title, two clickable titles, or
 * a SegmentTabLayout for three or more. Each board gets its own GridView, cached in a SparseArray
 * by board index. showGrid either puts a cached, filled grid into the container, or replaces the
 * presenter and requests that board's books, which onRequestModuleData places under selectedTab.
 * selectedTab ties clicks, tab selections, replies and refreshes to a single board.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.common.utils.ToastUtils;
import com.dravara.common.widget.tablayout.SegmentTabLayout;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.LeaderBoardParam;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;
import com.dravara.gudong.ui.main.library.viewholder.presenter.LibraryModulePresenterImpl;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 排行榜模块，按榜单数量显示单榜、双榜或标签切换
 */
public class LeaderBoardMultiViewHolder extends BaseComponentViewHolder {

    private TextView operationView;
    private TextView secondTitleView;
    private TextView titleView;
    private FrameLayout container;
    /**
     * Keyed by board index, filled as boards are first shown, and cleared on each bind.
     */
    private SparseArray<GridView> gridViews;
    private SegmentTabLayout tabLayout;
    /**
     * Parsed on bind; a null or empty list stops the bind before anything else is set up.
     */
    List<LeaderBoardParam> leaderBoardParams;
    /**
     * Index of the board whose grid is shown; replies and refreshes go to the grid at this index.
     */
    int selectedTab = 0;

    public LeaderBoardMultiViewHolder(ViewGroup parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_leaderboard_3, parent, false), adapter);
        operationView = itemView.findViewById(R.id.operation_tv);
        titleView = itemView.findViewById(R.id.component_layout_2_title);
        secondTitleView = itemView.findViewById(R.id.component_title_2);
        tabLayout = itemView.findViewById(R.id.leader_board_tab);
        container = itemView.findViewById(R.id.leader_board_container);
    }

    /**
     * Each grid gets a new adapter tied to its board's param, with the leaderboard item click
     * listener attached.
     */
    private ModelListAdapter<Book> createAdapter(List<Book> books, LeaderBoardParam leaderBoardParam) {
        ModelListAdapter<Book> modelAdapter = new LeaderBoardBookAdapter(this, getContext(), R.layout.item_book_layout_type_2, books, leaderBoardParam);
        modelAdapter.setOnItemClickedListenerAdapter(new LeaderBoardItemClickListener(this));
        return modelAdapter;
    }

    /**
     * The selected title is shown at 18sp in color_333333 and the other at 14sp in color_AAAAAA.
     * Any index other than 0 or 1 changes nothing.
     */
    private void updateTabStyle(int selectedTab) {
        switch (selectedTab) {
            case 0:
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                secondTitleView.setTextColor(getContext().getResources().getColor(R.color.color_AAAAAA));
                break;
            case 1:
                secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                secondTitleView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTextColor(getContext().getResources().getColor(R.color.color_AAAAAA));
                break;
            default:
                break;
        }
    }

    /**
     * With flush set, even a cached grid gets a new empty adapter, so a bind always reloads. An
     * empty adapter triggers a request and leaves the container as it is until the reply comes. A
     * filled adapter is shown at once with no request, so switching back to an already loaded
     * board with flush false makes no network call.
     */
    void showGrid(int position, boolean flush) {
        // A reply still on its way is for the board shown before; a fresh presenter drops it, so
        // it can't fill this board's grid.
        presenter.onDetach();
        presenter = new LibraryModulePresenterImpl<>(this);
        GridView gridView = gridViews.get(position);
        LeaderBoardParam param = leaderBoardParams.get(position);

        if (gridView == null) {
            gridView = (GridView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_leader_board_grid_view, null, false);
            gridView.setAdapter(createAdapter(new ArrayList<>(), param));
            gridViews.put(position, gridView);
        }

        if (flush) {
            gridView.setAdapter(createAdapter(new ArrayList<>(), param));
        }

        // The board's type and gender go into a request for the first page of six books. The
        // operation view's refresh also sends this url.
        url = "book/v1.6/getLeaderboardBook?id=" + param.getType() + "&sex=" + param.getGender() + "&pageNo=1&pageSize=6";
        if (gridView.getAdapter().getCount() <= 0) {
            presenter.requestModuleData(url);
        } else {
            container.removeAllViews();
            container.addView(gridView);
        }
    }

    /**
     * The listener is removed before the switch to tab 0, so the reset is not handled as a user
     * selection; bindTabListener attaches it again afterwards.
     */
    private void resetTab() {
        tabLayout.setOnTabSelectListener(null);
        if (tabLayout.getCurrentTab() != 0) {
            tabLayout.setCurrentTab(0);
        }
    }

    private void bindTabListener() {
        tabLayout.setOnTabSelectListener(new LeaderBoardTabSelectListener(this));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem listItem) {
        int position = listItem.getSubSourcePosition();
        module = adapter.getList().get(position);
        // A parse failure is logged and clears the list. Binding stops below if the list is null
        // or empty.
        try {
            Gson gson = new Gson();
            // The target list type comes from LeaderBoardListCallback's getType().
            leaderBoardParams = gson.fromJson(module.getLeaderboardParam(), new LeaderBoardListCallback(this).getType());
        } catch (Exception e) {
            e.printStackTrace();
            leaderBoardParams = null;
        }

        if (leaderBoardParams == null) {
            return;
        }

        int size = leaderBoardParams.size();

        if (size <= 0) {
            return;
        }

        // 内容区域
        if (gridViews == null) {
            // Created on the first bind and cleared on later binds. SparseArray grows past this
            // initial capacity as needed.
            gridViews = new SparseArray<>(leaderBoardParams.size());
        } else {
            gridViews.clear();
            container.removeAllViews();
        }

        // With one board, only the first title shows. With two, both titles become board switches
        // handled in onClick. With more, the module title heads a tab bar that lists each board's
        // title.
        switch (size) {
            case 1:
                secondTitleView.setVisibility(View.INVISIBLE);
                titleView.setText(leaderBoardParams.get(0).getTitle());
                tabLayout.setVisibility(View.GONE);
                break;
            case 2:
                tabLayout.setVisibility(View.GONE);
                secondTitleView.setVisibility(View.VISIBLE);
                titleView.setOnClickListener(this);
                secondTitleView.setOnClickListener(this);
                titleView.setText(leaderBoardParams.get(0).getTitle());
                secondTitleView.setText(leaderBoardParams.get(1).getTitle());
                break;
            default:
                titleView.setText(module.getTitle());
                secondTitleView.setVisibility(View.INVISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                resetTab();
                bindTabListener();

                String[] tabDatas = new String[leaderBoardParams.size()];

                for (int i = 0; i < leaderBoardParams.size(); i++) {
                    tabDatas[i] = leaderBoardParams.get(i).getTitle();
                }

                tabLayout.setTabData(tabDatas);
                break;
        }

        bindOperation(operationView);

        // Every bind starts on the first board and reloads it.
        selectedTab = 0;
        updateTabStyle(selectedTab);
        showGrid(selectedTab, true);
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        if (books == null) {
            return;
        }

        // The response is the selected board's: showGrid dropped any request for another.
        GridView gridView = gridViews.get(selectedTab);

        // Only reached when no grid is cached at selectedTab; the new grid's adapter starts with
        // these books, and the setList below sets them again.
        if (gridView == null) {
            gridView = (GridView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_leader_board_grid_view, null, false);
            gridView.setAdapter(createAdapter(books, leaderBoardParams.get(selectedTab)));
            gridViews.put(selectedTab, gridView);

        }

        container.removeAllViews();
        container.addView(gridView);

        // Every adapter set in this class comes from createAdapter, so this check holds for these
        // grids.
        if (gridView.getAdapter() instanceof ModelListAdapter) {
            ((ModelListAdapter<Book>) (gridView.getAdapter())).setList(books);
            ((ModelListAdapter<Book>) (gridView.getAdapter())).notifyDataSetChanged();
        }
    }

    /**
     * Replaces the base click handling. The two title views switch boards and the operation view
     * refreshes. Clicking the title of the board already shown returns early, with no reload and
     * no report.
     */
    @Override
    public void onClick(View v) {
        Map<String, String> maps = new HashMap<>(2);
        switch (v.getId()) {
            case R.id.component_layout_2_title:
                if (selectedTab == 0) {
                    return;
                }
                selectedTab = 0;
                updateTabStyle(selectedTab);
                showGrid(selectedTab, false);

                // The report carries the clicked title's text and the page name of the list
                // adapter's attached page.
                String title1 = ((TextView) v).getText().toString();
                maps.put("str4", title1);
                maps.put("str5", adapter.getAttachedPage().getPageName());
                StatsReporter.getInstance().commonReportClickEvent(title1, maps);

                break;
            case R.id.component_title_2:
                if (selectedTab == 1) {
                    return;
                }
                selectedTab = 1;
                updateTabStyle(selectedTab);
                showGrid(selectedTab, false);

                String title2 = ((TextView) v).getText().toString();
                maps.put("str4", title2);
                maps.put("str5", adapter.getAttachedPage().getPageName());

                StatsReporter.getInstance().commonReportClickEvent(title2, maps);

                break;
            case R.id.operation_tv:
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.makeToast("无效的url地址").show();
                    return;
                }

                // Unlike the base class, the url is sent as showGrid built it, already set to page
                // 1.
                presenter.requestRefresh(url);

                StatsReporter.getInstance().reportModuleRefreshClickEvent(module);
                break;
        }
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        // Refresh results go into the grid of the board currently selected.
        GridView gridView = gridViews.get(selectedTab);
        ModelListAdapter<Book> adapter = (ModelListAdapter<Book>) gridView.getAdapter();

        if (adapter != null) {
            adapter.setList(books);
            adapter.notifyDataSetChanged();
        }
    }

}
