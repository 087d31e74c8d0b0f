package com.weldator.zllintegratedmobileservice.secondview.officefragment.residentbusiness.model;

import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * A resident's report with its photos and handling history. State is "0" to "4"; the server
 * always sends both lists (empty when there is nothing), callers read their size unchecked.
 */
public class ResidentReportInfo implements Serializable {
    private String Id;
    private String Question;
    private String Address;
    private String CreatorName;
    private String LinkTel;
    private String State;
    private ArrayList<BeanNetFileInfo> FileList;
    private ArrayList<ReportHandleitem> HandleList;

    public String getId() {
        return Id;
    }

    public String getQuestion() {
        return Question;
    }

    public String getAddress() {
        return Address;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public String getLinkTel() {
        return LinkTel;
    }

    public String getState() {
        return State;
    }

    public ArrayList<BeanNetFileInfo> getFileList() {
        return FileList;
    }

    public ArrayList<ReportHandleitem> getHandleList() {
        return HandleList;
    }
}
