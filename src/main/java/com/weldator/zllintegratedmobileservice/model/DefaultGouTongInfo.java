/*
 * Serializable pair of Strings, linkUpWay and linkUpDate, set and read unchanged; the date is text
 * with no format enforced.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class DefaultGouTongInfo implements Serializable{

    private String linkUpWay;
    private String linkUpDate;

    public String getLinkUpDate() {
        return linkUpDate;
    }

    public void setLinkUpDate(String linkUpDate) {
        this.linkUpDate = linkUpDate;
    }

    public String getLinkUpWay() {

        return linkUpWay;
    }

    public void setLinkUpWay(String linkUpWay) {
        this.linkUpWay = linkUpWay;
    }
}
