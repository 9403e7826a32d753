/*
 * Represents one ranking entry that Gson decodes from the JSON keys id, img, introduction, name
 * and param. The class implements Serializable, so its instances can also go through Java object
 * serialization.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;
import java.io.Serializable;

public class RankingData extends BaseBean implements Serializable{

    @SerializedName("id")
    private int id;

    /**
     * The JSON key is img, not imgUrl. Changing this annotation value would leave the picture
     * address null after decoding.
     */
    @SerializedName("img")
    private String imgUrl;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("name")
    private String name;

    @SerializedName("param")
    private String param;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The prefix reads RankingDataModel, and param is not included in the output.
        return "RankingDataModel{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", introduction='" + introduction + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

}
