package com.weldator.zllintegratedmobileservice.secondview.chatview.model;

import java.io.Serializable;

/**
 * One date that holds chat messages: a year "yyyy", a month "yyyy-MM" or a day "yyyy-MM-dd".
 */
public class ChatDataResult implements Serializable {
    private String StrDate;

    public String getStrDate() {
        return StrDate;
    }
}
