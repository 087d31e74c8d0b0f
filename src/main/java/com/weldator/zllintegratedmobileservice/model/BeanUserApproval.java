package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The GetApprovalMsg reply: status, msg and the user's common approval phrases in Result.
 */
public class BeanUserApproval implements Serializable {

    private ArrayList<BeanUserApprovalResult> Result = new ArrayList<>();

    public ArrayList<BeanUserApprovalResult> getResult() {
        return Result;
    }
}
