/*
 * Groups named system settings from one JSON object. Each of the keys exit, mg_ad_frequency and
 * cccc holds a nested SystemParam. A key missing from the response leaves its field null, so
 * callers must check for null before reading dictValue or dictLabel.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class SystemParams extends BaseBean {

    @SerializedName("exit")
    SystemParam exit;
    @SerializedName("mg_ad_frequency")
    SystemParam mg_ad_frequency;

    @SerializedName("cccc")
    SystemParam cccc;


    public SystemParam getCccc() {
        return cccc;
    }

    public SystemParam getExit() {
        return exit;
    }

    public SystemParam getMg_ad_frequency() {
        return mg_ad_frequency;
    }

    public void setCccc(SystemParam cccc) {
        this.cccc = cccc;
    }

    public void setExit(SystemParam exit) {
        this.exit = exit;
    }

    public void setMg_ad_frequency(SystemParam mg_ad_frequency) {
        this.mg_ad_frequency = mg_ad_frequency;
    }

    @Override
    public String toString() {
        // The prefix reads SystemParamater, and each nested value is printed through
        // SystemParam.toString.
        return "SystemParamater{" +
                "exit=" + exit +
                ", mg_ad_frequency=" + mg_ad_frequency +
                ", cccc=" + cccc +
                '}';
    }
}
