/*
 * Carries a session id, two device identifiers, an IP address and an app version as one
 * Serializable value, filled either all at once by the five-argument constructor or field by field
 * through the setters.
 */
package com.dravara.gudong.model2;

import java.io.Serializable;

public class DeviceInfo2 implements Serializable {

    private String sessionId;
    private String imei;
    private String devNum;
    private String ip;
    /**
     * Starts as an empty string, so the no-argument constructor yields a non-null version; the
     * five-argument constructor overwrites it with its argument, null included.
     */
    private String appVersion = "";

    public DeviceInfo2() {
    }

    public DeviceInfo2(String sessionId, String imei, String devNum, String ip, String appVersion) {
        this.sessionId = sessionId;
        this.imei = imei;
        this.devNum = devNum;
        this.ip = ip;
        this.appVersion = appVersion;
    }

    public String getDevNum() {
        return devNum;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setDevNum(String devNum) {
        this.devNum = devNum;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Prints sessionId, imei, devNum and ip; a null field shows as null.
        return "DeviceInfoBean{" +
                "sessionId='" + sessionId + '\'' +
                ", imei='" + imei + '\'' +
                ", devNum='" + devNum + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
