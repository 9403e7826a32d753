/*
 * Adds no members of its own, so all of its behaviour comes from BaseRecyclerAdapter.
 */
package com.dravara.gudong.ui.main.library.adapter;

import com.dravara.common.seize.BaseRecyclerAdapter;

public class ComponentAdapter extends BaseRecyclerAdapter {
}
