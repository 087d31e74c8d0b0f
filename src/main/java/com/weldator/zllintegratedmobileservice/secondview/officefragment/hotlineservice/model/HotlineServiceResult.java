/*
 * One statistics row whose name, count and percentage are all kept as text; the adapter shows a
 * null count as 0 and a null name as 无.
 */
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

    public String getNum() {
        return Num;
    }

    public String getPercent() {
        return Percent;
    }
}
