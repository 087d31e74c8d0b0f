package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

/**
 * One track point of a patrol record.
 */
public class FunctionXunChaPoints implements Serializable {
    private String Id;
    private String RecordID;
    private String PointX;
    private String PointY;
    private String AddTime;
}
