/*
 * A mutable pair of a title and a body string. Both stay null until their setters are called.
 */
package com.selrelio.reader.data.model;

public class Section {
    private String body;
    private String title;

    public String getBody() {
        return this.body;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
