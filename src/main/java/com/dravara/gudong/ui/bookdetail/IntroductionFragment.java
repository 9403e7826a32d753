/*
 * Shows the introduction tab of a book-detail page: the summary, an expandable first chapter, the
 * author's other books, a readers-also-read grid and a source disclaimer. onCreate reads bookId
 * from the arguments and asks IntroductionPresenterImpl for the data. The answer comes back to
 * onRequestIntroductionInfo, which fills the views that initView found, so those views must exist
 * by then. The shelf flag and the category stored there are read later by ReadMoreListener and by
 * the refresh button, whose new grid arrives in onRequestOtherReaderRecommend.
 */
package com.dravara.gudong.ui.bookdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qb.gudong.R;
import com.dravara.common.mvp.BaseMvpFragment;
import com.dravara.common.widget.ExpandableTextView;
import com.dravara.gudong.model.BookDetail;
import com.dravara.gudong.model2.BookDetailOtherData;
import com.dravara.gudong.report.StatsReporter;
import com.dravara.gudong.widget.ExpandTextView;

import java.util.List;

public class IntroductionFragment extends BaseMvpFragment implements IntroductionView {

    private TextView authorOtherBooksTitle;
    private TextView readerOtherBooksTitle;
    private RecyclerView authorOtherBooksList;
    private RecyclerView readerOtherBooksList;
    private ExpandableTextView introductionText;
    private ExpandTextView firstChapterView;
    private TextView disclaimerView;
    private TextView refreshView;
    private IntroductionPresenterImpl<IntroductionFragment> presenter;
    private BaseQuickAdapter<BookDetailOtherData, BaseViewHolder> authorBookAdapter;
    private BaseQuickAdapter<BookDetailOtherData, BaseViewHolder> readerBookAdapter;
    private View divider;

    /**
     * Package-visible so that ReadMoreListener can read the id and the shelf flag when it opens
     * the reader.
     */
    int bookId;
    boolean bookshelfFlag;
    /**
     * Stays null until the introduction arrives; the refresh button sends whatever value it holds
     * at that moment.
     */
    private String bookCategory;

    /**
     * Assigned in onCreate after the first request is issued. It is used only by click handlers
     * and read-more events.
     */
    StatsReporter reporter;

    /**
     * The id travels in the arguments Bundle so that it survives re-creation of the fragment;
     * onCreate reads it back.
     */
    static IntroductionFragment newInstance(int bookId) {

        IntroductionFragment fragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bookId", bookId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps source codes "0" to "3" to display names for the disclaimer, and any other code gets
     * the same name as "0". A null code throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    private String getSourceName(String bookSource) {
        switch (bookSource) {
            case "0":
                bookSource = "咕咚";
                break;
            case "1":
                bookSource = "咪咕";
                break;
            case "2":
                bookSource = "暗夜";
                break;
            case "3":
                bookSource = "谜鹿";
                break;
            default:
                bookSource = "咕咚";
                break;
        }
        return bookSource;
    }

    /**
     * Author books scroll in one horizontal row, and readers' books sit in a four-column grid.
     * Nested scrolling is off so both lists move with the enclosing page. Each click opens a new
     * BookDetailActivity for the clicked id and reports that id together with the current book id.
     */
    private void initRecyclerViews() {
        authorOtherBooksList.setNestedScrollingEnabled(false);
        authorBookAdapter = new AuthorBookAdapter(this, R.layout.item_author_other_book);
        authorBookAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, BookDetailActivity.class);
            int id = ((BookDetailOtherData) adapter.getData().get(position)).getId();
            reporter.reportClickEvent("点击作者的其他作品", String.valueOf(bookId), String.valueOf(id));
            intent.putExtra("bookId", id);
            activity.startActivity(intent);
        });
        authorOtherBooksList.setAdapter(authorBookAdapter);
        authorOtherBooksList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        authorOtherBooksList.addItemDecoration(new AuthorBookItemDecoration(this));

        // The four columns match ReaderBookItemDecoration, which treats position 4 onward as later
        // rows.
        readerOtherBooksList.setLayoutManager(new GridLayoutManager(activity, 4));
        readerOtherBooksList.setNestedScrollingEnabled(false);
        readerBookAdapter = new ReaderBookAdapter(this, R.layout.item_book_layout_type4);
        readerBookAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(activity, BookDetailActivity.class);
            int id = ((BookDetailOtherData) adapter.getData().get(position)).getId();
            intent.putExtra("bookId", id);
            activity.startActivity(intent);
            reporter.reportClickEvent("点击本书的读者还读过", String.valueOf(bookId), String.valueOf(id));
        });
        readerOtherBooksList.setAdapter(readerBookAdapter);
        readerOtherBooksList.addItemDecoration(new ReaderBookItemDecoration(this));
    }

    /**
     * initRecyclerViews runs before any data arrives, so both adapters exist when
     * onRequestIntroductionInfo calls setNewData.
     */
    private void initView(View view) {
        introductionText = view.findViewById(R.id.tv_introduction);
        firstChapterView = view.findViewById(R.id.tv_first_chapter_expand);
        firstChapterView.setOnReadMoreListener(new ReadMoreListener(this));
        authorOtherBooksTitle = view.findViewById(R.id.tv_author_other_books);
        readerOtherBooksTitle = view.findViewById(R.id.tv_reader_other_books);
        authorOtherBooksList = view.findViewById(R.id.rv_author_other_books);
        divider = view.findViewById(R.id.divider_between);
        readerOtherBooksList = view.findViewById(R.id.rv_reader_other_books);
        initRecyclerViews();
        disclaimerView = view.findViewById(R.id.tv_detail_disclaimer);
        refreshView = view.findViewById(R.id.tv_refresh_other_books);
        // A refresh reloads only the readers grid, using the stored category.
        refreshView.setOnClickListener(v -> {
            reporter.reportClickEvent("点击详情页换一换", String.valueOf(bookId), "");
            presenter.requestOtherReaderRecommend(bookId, bookCategory);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key gives -1; when there are no arguments at all, bookId stays 0.
        if (getArguments() != null) {
            bookId = getArguments().getInt("bookId", -1);
        }
        // The presenter is created once and reused if onCreate runs again on this instance.
        if (null == presenter) {
            presenter = new IntroductionPresenterImpl<>(this);
        }
        // Issued before any view exists; the presenter delivers the result later on the UI thread.
        presenter.requestIntroductionInfo(bookId);

        reporter = StatsReporter.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onRequestIntroductionInfo(BookDetail bookDetail) {
        // A null detail only shows a toast and leaves every section as it was inflated.
        if (null == bookDetail) {
            toast("获取书籍简介失败");
        } else {
            bookshelfFlag = bookDetail.isBookshelfFlag();
            bookCategory = bookDetail.getBookCategory();
            introductionText.setText(bookDetail.getBookSummary());
            firstChapterView.setTitle(bookDetail.getFirstChapterTitle());
            firstChapterView.setContent(bookDetail.getFirstChapterContent());

            // A null or empty list hides the title, the list and the divider, and a non-empty one
            // shows them again, so a later response can restore a hidden section.
            if (bookDetail.getAuthorOtherBooks() == null || bookDetail.getAuthorOtherBooks().size() <= 0) {
                authorOtherBooksTitle.setVisibility(View.GONE);
                authorOtherBooksList.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                authorOtherBooksTitle.setVisibility(View.VISIBLE);
                authorOtherBooksList.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                authorBookAdapter.setNewData(bookDetail.getAuthorOtherBooks());
            }

            // The same rule applies to the readers grid, which has no divider of its own.
            if (bookDetail.getReaderOtherBooks() == null || bookDetail.getReaderOtherBooks().size() <= 0) {
                readerOtherBooksTitle.setVisibility(View.GONE);
                readerOtherBooksList.setVisibility(View.GONE);
            } else {
                readerOtherBooksTitle.setVisibility(View.VISIBLE);
                readerOtherBooksList.setVisibility(View.VISIBLE);
                readerBookAdapter.setNewData(bookDetail.getReaderOtherBooks());
            }

            // The disclaimer resource is a format pattern that is filled with the source's display
            // name.
            disclaimerView.setText(String.format(getString(R.string.disclaimer), getSourceName(bookDetail.getBookSource())));
        }
    }

    @Override
    public void onRequestOtherReaderRecommend(List<BookDetailOtherData> list) {
        // A null or empty refresh keeps the grid that is already shown.
        if (list != null && list.size() > 0) {
            readerBookAdapter.setNewData(list);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
