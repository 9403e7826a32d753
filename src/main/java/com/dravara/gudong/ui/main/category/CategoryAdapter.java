/*
 * Holds the category page's books and hands them to the seize adapter, which asks for the count
 * and each item by position and builds one CategoryViewHolder per row.
 */
package com.dravara.gudong.ui.main.category;

import android.view.ViewGroup;

import com.dravara.common.seize.BaseViewHolder;
import com.dravara.common.seize.BaseSeizeAdapter;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.ui.main.category.viewholder.CategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseSeizeAdapter {

    /**
     * setList swaps in the caller's list itself, so a later clear() through getList() empties
     * whichever list was set last.
     */
    private List<Book> items = new ArrayList<>();

    public void addList(List<Book> books) {
        items.addAll(books);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public BaseViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(parent, this);
    }

    @Override
    public int getSourceItemCount() {
        return items.size();
    }

    public void setList(List<Book> booksList) {
        items = booksList;
    }

    public List<Book> getList() {
        return items;
    }

}
