package com.dravara.gudong.model2;

import java.io.Serializable;

/**
 * JSON body of a report (datastatis/reportStatis) and of a bookmark: the content (a JSON
 * string), the device serial, IMEI, IP, the session and the type code.
 */
public class BookmarkRequest implements Serializable {

    private String content;
    private String devNum;
    private String imei;
    private String ip;
    private String sessionId;
    private int type;

    public BookmarkRequest(String content, String devNum, String imei, String ip, String sessionId, int type) {
        this.content = content;
        this.devNum = devNum;
        this.imei = imei;
        this.ip = ip;
        this.sessionId = sessionId;
        this.type = type;
    }

}
