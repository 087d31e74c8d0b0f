package com.weldator.zllintegratedmobileservice.secondview.chatview.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of GetChatDate: status, msg and the dates in Result (may be null).
 */
public class ChatDataInfo implements Serializable {
    private ArrayList<ChatDataResult> Result;

    public ArrayList<ChatDataResult> getResult() {
        return Result;
    }
}
