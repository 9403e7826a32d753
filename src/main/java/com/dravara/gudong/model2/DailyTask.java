/*
 * Holds two daily-task counters that Gson reads from the JSON keys dailyPoints and dailyShares; an
 * absent key leaves its counter at 0.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class DailyTask extends BaseBean {

    /**
     * Plain ints, so no null check is needed on read.
     */
    @SerializedName("dailyPoints")
    private int dailyPoints;
    @SerializedName("dailyShares")
    private int dailyShares;

    public int getDailyPoints() {
        return dailyPoints;
    }

    public int getDailyShares() {
        return dailyShares;
    }

    public void setDailyPoints(int dailyPoints) {
        this.dailyPoints = dailyPoints;
    }

    public void setDailyShares(int dailyShares) {
        this.dailyShares = dailyShares;
    }
}
