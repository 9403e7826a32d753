/*
 * Collects the parameters for a request. The caller sets the auth code, mobile number and session
 * id. The device serial and app version are filled from the shared utilities as soon as an
 * instance is created.
 */
package com.dravara.gudong.model2;

import com.dravara.common.model.BaseBean;
import com.dravara.common.utils.AppUtils;
import com.dravara.common.utils.DeviceIdUtils;

public class RequestParams extends BaseBean {

    private String authCode;
    private String mobile;
    private String sessionId;
    /**
     * These initializers run on every construction, so creating an instance calls both utilities;
     * setDev_num and setVersion can replace the values afterwards.
     */
    private String devNum = DeviceIdUtils.getSerialNo();
    private String version = AppUtils.getVersionName();

    public String getAuthCode() {
        return authCode;
    }

    public String getDev_num() {
        return devNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVersion() {
        return version;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDev_num(String devNum) {
        this.devNum = devNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
