package com.weldator.zllintegratedmobileservice.secondview.functionview.model;

import java.io.Serializable;

/**
 * A file attached to a patrol question (same keys as BeanNetFileInfo).
 */
public class FunctionXunChaFile implements Serializable {
    private String Id;
    private String FilePath;
    private String Rid;
    private String CreatorId;
    private String CusType;
    private String IsDel;
    private String CreateTime;
}
