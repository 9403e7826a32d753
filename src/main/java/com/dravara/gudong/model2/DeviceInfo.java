/*
 * Groups a device number, an IMEI and a preference string. The three-argument constructor sets all
 * of them at once, and the empty constructor leaves them null for the setters to fill later.
 */
package com.dravara.gudong.model2;

import com.dravara.common.model.BaseBean;

public class DeviceInfo extends BaseBean {

    private String devNo;
    private String imei;
    private String preference;

    public DeviceInfo(String devNo, String imei, String preference) {
        this.devNo = devNo;
        this.imei = imei;
        this.preference = preference;
    }

    /**
     * All three fields stay null until their setters are called.
     */
    public DeviceInfo() {
    }

    public String getDevNo() {
        return devNo;
    }

    public String getImei() {
        return imei;
    }

    public String getPreference() {
        return preference;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }
}
