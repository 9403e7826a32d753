/*
 * Serializable base that gives subclasses a beanType tag, defaulting to 1.
 */
package com.dravara.common.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    protected int beanType = 1;
    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

}
