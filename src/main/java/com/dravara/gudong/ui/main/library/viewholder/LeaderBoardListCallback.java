package com.dravara.gudong.ui.main.library.viewholder;

import com.dravara.gudong.model2.LeaderBoardParam;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken fixes the type argument to List<LeaderBoardParam>. The body only stores
 * the holder.
 */
class LeaderBoardListCallback extends TypeToken<List<LeaderBoardParam>> {

    final LeaderBoardMultiViewHolder holder;

    LeaderBoardListCallback(LeaderBoardMultiViewHolder holder) {
        this.holder = holder;
    }
}
