package com.weldator.zllintegratedmobileservice.secondview.chatview.model;

import java.io.Serializable;

/**
 * One stored chat message: Content is the Base64 of a ChatContentContract, OccureTime the
 * server time "yyyy-MM-ddTHH:mm:ss".
 */
public class UserChatItemInfo implements Serializable {
    private String Content;
    private String OccureTime;

    public String getContent() {
        return Content;
    }

    public String getOccureTime() {
        return OccureTime;
    }
}
