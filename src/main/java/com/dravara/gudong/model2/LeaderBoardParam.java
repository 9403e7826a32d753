/*
 * Holds leaderboard request parameters: a gender, a title and a type string; setType accepts any
 * text, and the constants give names to five string codes.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeaderBoardParam implements Serializable {

    public static final String POPULARITY = "6";
    public static final String REPUTATION = "7";
    public static final String DARK_HORSE = "8";
    public static final String FINISHED = "9";
    public static final String NEW_BOOK = "10";

    /**
     * Read and written under the JSON key sex; title and type keep their field names as keys.
     */
    @SerializedName("sex")
    private String gender;
    private String title;
    private String type;

    public String getGender() {
        return gender;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints type unquoted and gender quoted.
        return "LeaderBoardParam{" +
                "type=" + type +
                ", gender='" + gender + '\'' +
                '}';
    }
}
