package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A GetDictionaryInfo reply: status, msg and the dictionary rows in Result.
 */
public class BeanProcessingInfoArray implements Serializable {

    private ArrayList<BeanProcessingInfo> Result = new ArrayList<>();

    public ArrayList<BeanProcessingInfo> getResult() {
        return Result;
    }
}
