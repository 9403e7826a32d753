/*
 * A centered confirmation popup for deleting the selected shelf books. Cancel only dismisses it.
 * Confirm appends the adapter's selected ids to the fragment's deletedIds and, after the dismiss
 * finishes, asks the presenter to delete that whole list.
 */
package com.dravara.gudong.ui.main.shelf;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.qb.gudong.R;

class DeleteConfirmPopup extends CenterPopupView {

    private final BookshelfFragment fragment;

    DeleteConfirmPopup(BookshelfFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.shelf_delete_confirm;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_cancel_del_books).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_confirm_del_books).setOnClickListener(view -> {
            // addAll appends, so ids left from an earlier confirm are sent again unless the
            // fragment clears the list.
            fragment.deletedIds.addAll(fragment.shelfAdapter.getSelectedBookIds());
            dismissWith(() -> fragment.presenter.requestDeleteBookshelf(fragment.deletedIds));
        });
    }
}
