/*
 * Read-only leaderboard entry holding a name and a position from JSON key orderNum; without
 * setters, only reflection such as Gson fills it.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;

public class LeaderboardItem {

    @SerializedName("leaderboardName")
    private String leaderboardName;
    @SerializedName("orderNum")
    private int order;

    public String getLeaderboardName() {
        return leaderboardName;
    }

    public int getOrder() {
        return order;
    }
}
