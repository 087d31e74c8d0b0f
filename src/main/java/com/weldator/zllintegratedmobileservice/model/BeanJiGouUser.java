package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user list reply: status, msg and the users in Result.
 */
public class BeanJiGouUser implements Serializable {

    private ArrayList<BeanJiGouUserInfo> Result = new ArrayList<>();

    public ArrayList<BeanJiGouUserInfo> getResult() {
        return Result;
    }
}
