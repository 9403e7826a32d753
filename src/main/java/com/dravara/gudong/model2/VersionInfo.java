/*
 * Describes an app release record that Gson decodes: a download address, a version string, a
 * status and timestamps, plus currentVersion, incrementalThreshold and preUrl. Every value is kept
 * as sent. The class compares nothing itself, so any decision about whether to update is made by
 * its callers.
 */
package com.dravara.gudong.model2;

import com.google.gson.annotations.SerializedName;
import com.dravara.common.model.BaseBean;

public class VersionInfo extends BaseBean{

    @SerializedName("apkUrl")
    private String apkUrl;
    @SerializedName("channel")
    private String channel;
    /**
     * createTime and updateTime stay as the strings sent, with no parsing or time zone handling
     * here.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("id")
    private int id;
    /**
     * Stays 0 when the key is missing, the same as an explicit 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * Stored under the JSON key versionCode, but read and written through getVersionName and
     * setVersionName, so trace those names to follow this value.
     */
    @SerializedName("versionCode")
    private String versionCode;
    @SerializedName("versionId")
    private int versionId;
    @SerializedName("currentVersion")
    private String currentVersion;
    /**
     * Kept as a string, so callers must parse it before any numeric comparison; null means the key
     * was absent.
     */
    @SerializedName("incrementalThreshold")
    private String incrementalThreshold;
    @SerializedName("preUrl")
    private String preUrl;
    @SerializedName("updateMsg")
    private String updateMsg;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getId() {
        return id;
    }

    public String getIncrementalThreshold() {
        return incrementalThreshold;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionCode;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIncrementalThreshold(String incrementalThreshold) {
        this.incrementalThreshold = incrementalThreshold;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionCode) {
        this.versionCode = versionCode;
    }

}
