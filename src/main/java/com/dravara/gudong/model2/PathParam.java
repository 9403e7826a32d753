/*
 * Wraps a single path string, set through the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.dravara.gudong.model2;

import com.dravara.common.model.BaseBean;

public class PathParam extends BaseBean {

    private String path;

    public PathParam() {
    }

    public PathParam(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
