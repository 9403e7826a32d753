package com.dravara.gudong.model2;

import androidx.annotation.Nullable;

import com.dravara.common.model.BaseBean;

public class SearchHistory extends BaseBean {

    private String historyName;

    /**
     * Matches another SearchHistory with the same historyName, or any other object whose toString()
     * text equals historyName, so the String "abc" matches a history named "abc". A null argument
     * gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof SearchHistory) {
            return historyName.equals(((SearchHistory) obj).historyName);
        }
        return historyName.equals(obj.toString());
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

}
