/*
 * Holds one dictionary-style setting that Gson decodes from the JSON keys dictLabel, dictValue and
 * remark. SystemParams groups several of these under named keys.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class SystemParam extends BaseBean {

    /**
     * These fields are package-private, so classes in this package, such as SystemParams, can read
     * them directly without the getters.
     */
    @SerializedName("dictLabel")
    String dictLabel;
    @SerializedName("dictValue")
    String dictValue;
    @SerializedName("remark")
    String remark;


    public String getDictLabel() {
        return dictLabel;
    }

    public String getDictValue() {
        return dictValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setDictLabel(String dictLabel) {
        this.dictLabel = dictLabel;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // The output also includes beanType, a field inherited from BaseBean.
        return "SystemParamBean{" +
                "dictLabel='" + dictLabel + '\'' +
                ", dictValue='" + dictValue + '\'' +
                ", remark='" + remark + '\'' +
                ", beanType=" + beanType +
                '}';
    }
}
