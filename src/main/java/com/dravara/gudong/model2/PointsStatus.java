/*
 * Holds a points balance and a status, both kept as strings exactly as Gson reads them.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class PointsStatus extends BaseBean {

    /**
     * A string, so arithmetic needs parsing first, and parsing fails on null or non-numeric text.
     */
    @SerializedName("currentPoints")
    private String currentPoints;
    @SerializedName("status")
    private String status;

    public String getCurrentPoints() {
        return currentPoints;
    }

    public String getStatus() {
        return status;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
