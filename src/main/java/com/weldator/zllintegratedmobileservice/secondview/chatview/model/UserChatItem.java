package com.weldator.zllintegratedmobileservice.secondview.chatview.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of GetChatFromList: status, msg and one page of messages in Result.
 */
public class UserChatItem implements Serializable {
    private String status;
    private String msg;
    private ArrayList<UserChatItemInfo> Result = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<UserChatItemInfo> getResult() {
        return Result;
    }

    public void setResult(ArrayList<UserChatItemInfo> result) {
        Result = result;
    }
}
