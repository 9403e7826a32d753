/*
 * Shows a titled grid of books for one aggregated module. Binding picks the module by sub-source
 * position, builds its request url, sets up the header action and asks the presenter for the
 * books. The reply creates the grid adapter once and afterwards only swaps its list. A refresh
 * reply updates only an adapter that already exists.
 */
package com.dravara.gudong.ui.main.library.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qb.gudong.R;
import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.ListItem;
import com.dravara.common.widget.XGrideView;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.main.library.adapter.LibraryListAdapter;
import com.dravara.gudong.ui.main.library.adapter.ModelListAdapter;

import java.util.List;

/**
 * @describe 首页聚合频道模块
 */
public class ConvergenceViewHolder extends BaseComponentViewHolder {

    ModelListAdapter<Book> modelAdapter;
    private XGrideView gridView;
    private TextView titleView;
    TextView operationView;

    public ConvergenceViewHolder(View parent, LibraryListAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.component_layout_convergence, (ViewGroup) parent, false), adapter);
        gridView = itemView.findViewById(R.id.grid_view);
        operationView = itemView.findViewById(R.id.component_layout_2_operation);
        titleView = itemView.findViewById(R.id.component_layout_convergence_title);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem listItem) {
        // The sub-source position indexes the module list held by the list adapter, not the
        // RecyclerView position.
        int position = listItem.getSubSourcePosition();
        module = adapter.getList().get(position);
        // The module param is appended directly after "book", with no separator added.
        url = "book" + module.getParam();
        titleView.setText(module.getTitle());
        bindOperation(operationView);

        // 请求数据
        presenter.requestModuleData(url);
    }

    /**
     * The first call creates the adapter, attaches its click listener and sets it on the grid.
     * Later calls, such as replies after the holder is bound again, only replace the list. Both
     * paths end in notifyDataSetChanged.
     */
    private void loadAdapter(Context context, List<Book> books) {
        if (modelAdapter == null) {
            modelAdapter = new ConvergenceAdapter(this, context, R.layout.item_book_layout_type_convergence, books, context);
            modelAdapter.setOnItemClickedListenerAdapter(new ConvergenceClickListener(this));
            gridView.setAdapter(modelAdapter);
        } else {
            modelAdapter.setList(books);
        }

        modelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestModuleData(List<Book> books) {
        if (books == null) {
            return;
        }

        loadAdapter(getContext(), books);
    }

    /**
     * A refresh that arrives before the first module data has no adapter to fill, so its books are
     * dropped.
     */
    @Override
    public void onRequestRefresh(List<Book> books) {
        // 刷新
        if (modelAdapter != null) {
            modelAdapter.setList(books);
            modelAdapter.notifyDataSetChanged();
        }
    }

}
