/*
 * Shows a book's chapter catalog in a list and opens the reader at a tapped chapter. onCreate
 * reads the book id, chapter position text and book state from the arguments and asks the
 * presenter for the catalog. The presenter answers through onRequestCatalogInfo, which fills the
 * shared chapters list and sets the status texts. The adapter reads that same list, and the order
 * toggle reverses it in place. The reversed flag must therefore match how the list currently sits,
 * so that item taps map back to the right chapter index.
 */
package com.dravara.gudong.ui.bookdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.qb.gudong.R;
import com.dravara.common.mvp.BaseMvpFragment;
import com.selrelio.reader.data.model.Chapter;
import com.dravara.gudong.model.ChapterList;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CatalogFragment extends BaseMvpFragment implements CatalogView {

    /**
     * Argument keys used by newInstance and onCreate. The book id uses a literal key instead.
     */
    public static final String BOOK_STATE = "bookState";
    public static final String CHAPTER_POS = "chapterPos";

    TextView statusView;
    TextView chapterOrderView;
    TextView chapterStatusView;

    private ListView catalogList;

    /**
     * Single list shared by the adapter, the catalog callback and the order toggle. Its contents
     * are replaced, but the field itself is never reassigned.
     */
    private List<Chapter> chapters = new ArrayList<>();
    private CatalogAdapter catalogAdapter;

    private CatalogPresenterImpl<CatalogFragment> presenter;
    private StatsReporter statistics;

    private int bookId;

    private String chapterPos;
    private int bookState;

    /**
     * True after an odd number of order taps, meaning chapters is currently held in reverse of the
     * server order.
     */
    private boolean reversed;

    static CatalogFragment newInstance(int bookId, String chapterPos, int bookState) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putInt("bookId", bookId);
        args.putString(CHAPTER_POS, chapterPos);
        args.putInt(BOOK_STATE, bookState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments that are missing inside the bundle give bookId and bookState -1 and an
            // empty chapterPos. With no bundle at all, the fields keep their defaults of 0 and
            // null.
            bookId = getArguments().getInt("bookId", -1);
            chapterPos = getArguments().getString(CHAPTER_POS, "");
            bookState = getArguments().getInt(BOOK_STATE, -1);
        }
        // The presenter is created at most once per fragment instance.
        if (presenter == null) {
            presenter = new CatalogPresenterImpl<>(this);
        }
        // The request starts here, and its result comes back through onRequestCatalogInfo on the
        // ui scheduler.
        presenter.requestCatalogInfo(bookId);
        statistics = StatsReporter.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The catalog theme is applied over the application context, so the inflated layout takes
        // its styling from that theme.
        Context contextThemeWrapper = new ContextThemeWrapper(activity.getApplicationContext(), R.style.CatalogFragmentTheme);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        // Inflated with no parent, so no container layout parameters are applied to the root.
        View view = localInflater.cloneInContext(contextThemeWrapper)
                .inflate(R.layout.fragment_catalog, null, false);

        initView(view);

        chapterOrderView.setOnClickListener(v -> {
            // Each tap flips the order, and the same text is both reported with the click event
            // and shown on the label.
            reversed = !reversed;
            // 点击选择排序
            statistics.reportClickEvent("选择排序", reversed ? "正序" : "倒序", "书籍详情页");

            chapterOrderView.setText(reversed ? "正序" : "倒序");

            // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
            // width and height before it is placed on the left.
            Drawable catalogOrderDrawable = getResources().getDrawable(
                    reversed ? R.mipmap.ic_book_chapter_order_reverse : R.mipmap.ic_book_chapter_order);
            catalogOrderDrawable.setBounds(0, 0,
                    catalogOrderDrawable.getMinimumWidth(), catalogOrderDrawable.getMinimumHeight());
            chapterOrderView.setCompoundDrawables(catalogOrderDrawable,null,null,null);

            // Reversing the shared list in place lets the adapter show the new order once it is
            // notified.
            Collections.reverse(chapters);
            catalogAdapter.notifyDataSetChanged();
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        statusView = view.findViewById(R.id.tv_book_status);
        chapterStatusView = view.findViewById(R.id.tv_book_chapter_status);
        chapterOrderView = view.findViewById(R.id.tv_book_chapter_order);
        catalogList = view.findViewById(R.id.list_detail_catalog);
        catalogAdapter = new CatalogAdapter(getActivity());
        // position is the row as currently displayed. After an odd number of order taps the list is
        // reversed, so the row is mapped back to its place in the server order.
        catalogList.setOnItemClickListener((parent, v, position, id) -> {
            // 点击目录
            statistics.reportClickEvent("点击目录", String.valueOf(bookId), "书籍详情页");

            // The host activity is cast to BookDetailActivity, so this fragment must be shown
            // there. For example, with 10 chapters in reversed order, tapping row 0 passes index
            // 9.
            XReaderProxyActivity.startActivity(getActivity(), bookId, ((BookDetailActivity) getActivity()).joinedBookshelf,
                    reversed ? chapters.size() - 1 - position : position);
        });
        catalogList.setAdapter(catalogAdapter);
    }

    @Override
    public void onRequestCatalogInfo(ChapterList chapters) {
        // A null list shows a toast and leaves the current list and status texts unchanged.
        if (chapters == null) {
            toast("获取目录信息失败!");
        } else {
            // Book state 0 uses one status string and hides the chapter line. Any other state uses
            // the other string and shows chapterPos through the placeholder.
            if (bookState != 0) {
                statusView.setText(R.string.finished_loading);
                chapterStatusView.setVisibility(View.VISIBLE);
                chapterStatusView.setText(String.format(getString(R.string.placeholder_chapter_status), chapterPos));
            } else {
                statusView.setText(R.string.finished_already);
                // INVISIBLE keeps the chapter line's space in the layout.
                chapterStatusView.setVisibility(View.INVISIBLE);
            }

            // The list is cleared and refilled rather than replaced, because the adapter reads
            // this same list object.
            this.chapters.clear();
            this.chapters.addAll(chapters.getChapters());
            catalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the fragment's chapters list. It keeps no copy, so it must be notified after
     * every change to that list.
     */
    class CatalogAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        CatalogAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Object getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift whenever the order is reversed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CatalogViewHolder holder;
            // Rows are recycled: a holder is made once per inflated row and recovered later
            // through the view tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalog, parent, false);

                holder = new CatalogViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_chapter_title);

                convertView.setTag(holder);
            } else {
                holder = (CatalogViewHolder) convertView.getTag();
            }

            Chapter chapter = chapters.get(position);
            holder.titleView.setText(chapter.getChapterName());

            return convertView;
        }
    }

    class CatalogViewHolder {
        TextView titleView;
    }


}
