package com.weldator.zllintegratedmobileservice.secondview.chatview.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of GetChatFromList: status, msg and one page of messages in Result.
 */
public class UserChatItem implements Serializable {
    private String status;
    private ArrayList<UserChatItemInfo> Result = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public ArrayList<UserChatItemInfo> getResult() {
        return Result;
    }
}
