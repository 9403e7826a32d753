/*
 * Plain carrier of a feedback submission: a session id, an int feedback type, text content, a
 * contact and an image url, all public and also reachable through getters and setters.
 */
package com.dravara.gudong.model3;

public class FeedbackRequest {

    public String sessionId;
    /**
     * Defaults to 0 until set; nothing here gives meaning to its values.
     */
    public int feedbackType;
    public String content;
    public String contact;
    public String imgUrl;

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
