package com.weldator.zllintegratedmobileservice.secondview.chatview.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of GetChatDate: status, msg and the dates in Result (may be null).
 */
public class ChatDataInfo implements Serializable {
    private String status;
    private String msg;
    private ArrayList<ChatDataResult> Result;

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

    public ArrayList<ChatDataResult> getResult() {
        return Result;
    }

    public void setResult(ArrayList<ChatDataResult> result) {
        Result = result;
    }
}
