package com.weldator.zllintegratedmobileservice.secondview.officefragment.hotlineservice.model;

import java.io.Serializable;

/**
 * 热线服务统计的一行：名称(社区/问题分类/办结情况)、件数、占比
 */
public class HotlineServiceResult implements Serializable {
    private String Name;
    private String Num;
    private String Percent;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getPercent() {
        return Percent;
    }

    public void setPercent(String percent) {
        Percent = percent;
    }
}
