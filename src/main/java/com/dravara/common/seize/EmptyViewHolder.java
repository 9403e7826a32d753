/*
 * View holder that binds nothing, leaving its item view as inflated.
 */
package com.dravara.common.seize;

import android.view.View;

public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ListItem item) {

    }
}
