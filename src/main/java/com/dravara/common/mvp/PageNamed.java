package com.dravara.common.mvp;

/**
 * Supplies the page name used in logs and analytics page reports.
 */
public interface PageNamed {

    String getPageName();

}
