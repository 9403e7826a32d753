/*
 * View holder for a component that shows a paged vertical feed of books. Binding builds a "book"
 * url from the module param and requests through the presenter's load-more path. Each
 * onRequestLoadMore result stores the page count, creates the list adapter on the first page or
 * adds later pages to it, and tells the registered CompletionListener. loadMore advances pageNo
 * and rewrites the pageNo parameter in the url before requesting, so url, pageNo and totalPages
 * must stay in step. clear resets all three and drops the adapter.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.common.utils.LogUtils;
import com.dravara.common.widget.rv.MultiItemTypeAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.Module;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserLikesViewHolder extends BaseComponentViewHolder {

    private RecyclerView recyclerView;
    private TextView titleView;

    private UserLikesAdapter adapter;

    /**
     * Both start at 1, so hasMoreData is false until a response reports more than one page.
     */
    private int pageNo = 1;
    private int totalPages = pageNo;

    /**
     * Gets true after any response, including a failed one, and false when loadMore finds no page
     * left.
     */
    private CompletionListener loadMoreListener;

    public UserLikesViewHolder(ViewGroup parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_17, parent, false), adapter);

        recyclerView = itemView.findViewById(R.id.recycler_view);
        titleView = itemView.findViewById(R.id.component_title);

        // INVISIBLE hides the operation view but keeps its space in the layout.
        itemView.findViewById(R.id.component_layout_7_operation).setVisibility(View.INVISIBLE);
    }

    public static final int LINEAR_VERTICAL = 1;
    public static final int LINEAR_AND_GRID = 2;

    /**
     * The adapter's list is emptied before the adapter is dropped, so the RecyclerView that still
     * holds that adapter shows no rows. The next response then builds a fresh adapter.
     */
    public void clear() {
        if (adapter != null) {
            List<Book> books = adapter.getDatas();
            books.clear();
            adapter.notifyDataSetChanged();
            adapter = null;
        }
        pageNo = 1;
        totalPages = pageNo;
    }

    /**
     * With totalPages 3, pageNo 1 gives true, and pageNo 3 gives false.
     */
    public boolean hasMoreData() {
        return pageNo < totalPages;
    }

    /**
     * Increments pageNo before the bound check, so once pageNo passes totalPages no request is
     * sent. The listener then gets false, and pageNo stays advanced.
     */
    public boolean loadMore() {
        if (presenter == null) {
            return false;
        }
        // With totalPages 3 and pageNo 2, original is 2 and pageNo becomes 3, so "pageNo=2" in the
        // url becomes "pageNo=3" and a request is sent.
        int original = pageNo++;

        if (pageNo > totalPages) {
            if (loadMoreListener != null) {
                loadMoreListener.onCompleted(false);
            }
            return false;
        }

        // 将请求URL中的pageNo替换为新页码。
        url = url.replace("pageNo=" + original, "pageNo=" + pageNo);

        presenter.requestLoadMore(url);

        Map<String, String> map = new HashMap<>(16);
        map.put("component_name", module.getTitle());
        MobclickAgent.onEvent(getContext(), "information_loading", map);
        StatsReporter.getInstance().reportClickEvent("信息流加载", module.getId() + "", module.getTitle());
        return true;
    }

    @Override
    public void onRequestRefresh(List<Book> books) {
        if (adapter != null) {
            adapter.replaceData(books);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {
        int sourcePosition = item.getSubSourcePosition();

        List<Module> modules = super.adapter.getList();
        module = modules.get(sourcePosition);

        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        titleView.setText(module.getTitle());

        // 请求url
        url = "book" + module.getParam();

        // The first page is requested through requestLoadMore, not requestModuleData, so it
        // arrives in onRequestLoadMore. That is why onRequestModuleData is left empty.
        presenter.requestLoadMore(url);
    }


    @Override
    public void onRequestModuleData(List<Book> books) {

    }

    @Override
    public void onRequestLoadMore(List<Book> books, int totalPages) {
        // A failed request gives null: the list stays and the footer stops loading.
        if (books == null) {
            if (loadMoreListener != null) {
                loadMoreListener.onCompleted(true);
            }
            return;
        }
        LogUtils.e("jdoe", "猜你喜欢总共有：" + totalPages + " 页; pageNo:" + pageNo);
        StatsReporter.getInstance().reportClickEvent("信息流加载", module.getModelType() + "", module.getTitle());
        // The page count is stored from every response, and hasMoreData and loadMore compare
        // pageNo with it.
        this.totalPages = totalPages;
        if (adapter == null) {

            // On the first page the layout is always LINEAR_VERTICAL, so only
            // UserLikesType17Delegate is registered.
            adapter = new UserLikesAdapter(getContext(), books, LINEAR_VERTICAL, this);
            adapter.setOnItemClickListener(new UserLikesItemClickListener(this));

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(adapter);
        } else {
            // itemCount is read before setData so the notified range starts at the old end. With
            // 10 rows and 10 new books, the insert is at position 10 with a count of 10.
            int itemCount = adapter.getDatas().size();
            adapter.setData(books);
            adapter.notifyItemRangeInserted(itemCount, books.size());
        }
        if (loadMoreListener != null) {
            loadMoreListener.onCompleted(true);
        }
        int currentPageNo = pageNo;
    }

    public void setLoadMoreCompletedListener(CompletionListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * layout chooses the delegates: LINEAR_VERTICAL adds one, LINEAR_AND_GRID adds two, and any
     * other value adds none.
     */
    static class UserLikesAdapter extends MultiItemTypeAdapter<Book> {
        public UserLikesAdapter(Context context, List<Book> datas, int layout, BaseComponentViewHolder holder) {
            super(context, datas);

            if (layout == LINEAR_VERTICAL) {

                addItemViewDelegate(new UserLikesType17Delegate(this, holder));

            } else if (layout == LINEAR_AND_GRID) {

                addItemViewDelegate(new UserLikesTopRankDelegate(this));
                addItemViewDelegate(new UserLikesType1Delegate(this, context));
            }
        }
    }

    /**
     * Strings longer than six characters are cut to their first six, and a null argument throws
     * NullPointerException.
     */
    static String truncate(String s) {
        if (s.length() <= 6) {
            return s;
        }
        return s.substring(0, 6);
    }

}
