package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import java.io.Serializable;

/**
 * One handling entry of a report. OperType "1" 转派未受理, "2" 退回, "3" 未解决, "4" 已办结;
 * FilePaths holds upload-relative photo paths joined by the character あ.
 */
public class ReportHandleitem implements Serializable {
    private String CreateDate;
    private String PeopleName;
    private String Message;
    private String OperType;
    private String FilePaths;

    public String getCreateDate() {
        return CreateDate;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public String getMessage() {
        return Message;
    }

    public String getOperType() {
        return OperType;
    }

    public String getFilePaths() {
        return FilePaths;
    }
}
