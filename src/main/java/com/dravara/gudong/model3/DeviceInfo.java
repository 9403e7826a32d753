/*
 * Serializable holder of device identity for requests: building an instance fills imei, devNum and
 * version from the device-id and app-version helpers. authCode and mobile stay null until their
 * setters are called.
 */
package com.dravara.gudong.model3;

import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceIdUtils;

import base.app.App;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * Field initializers run on every construction, so each new instance calls these helpers, and
     * App.getContext() must already return a usable context by then.
     */
    private String imei = DeviceIdUtils.getIMEI(App.getContext());
    private String devNum = DeviceIdUtils.getSerialNo();
    private String version = AppUtils.getVersionName();
    private String authCode;
    private String mobile;

    public String getAuthCode() {
        return authCode;
    }

    public String getDev_num() {
        return devNum;
    }

    public String getImei() {
        return imei;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVersion() {
        return version;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDev_num(String dev_num) {
        this.devNum = dev_num;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
