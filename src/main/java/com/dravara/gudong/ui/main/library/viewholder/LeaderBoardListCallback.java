package com.dravara.gudong.ui.main.library.viewholder;

import lib.core.reflect.type.TypeHolder;

import com.dravara.gudong.model2.LeaderBoardParam;

import java.util.List;

/**
 * Subclassing TypeHolder fixes the type argument to List<LeaderBoardParam>. The body only stores
 * the holder.
 */
class LeaderBoardListCallback extends TypeHolder<List<LeaderBoardParam>> {

    final LeaderBoardMultiViewHolder holder;

    LeaderBoardListCallback(LeaderBoardMultiViewHolder holder) {
        this.holder = holder;
    }
}
