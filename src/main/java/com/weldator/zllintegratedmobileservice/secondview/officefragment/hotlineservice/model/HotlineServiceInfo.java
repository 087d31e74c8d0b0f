/*
 * Holds a status code, a message and the statistics rows of one reply. The fields have no setters,
 * so they are set only by reflection-based reading such as deserialization, which matches their
 * names, capitalized Result included.
 */
package com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热线服务统计的返回信息：status为1代表成功
 */
public class HotlineServiceInfo implements Serializable {
    private String status;
    private String msg;
    private ArrayList<HotlineServiceResult> Result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<HotlineServiceResult> getResult() {
        return Result;
    }
}
