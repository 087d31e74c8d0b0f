/*
 * Serializable holder pairing a String key with a boolean flag; the flag reads false until
 * setPfValue is called, and nothing is validated.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanKeyOrValue implements Serializable{

    private String pfKey;
    private boolean pfValue;

    public String getPfKey() {
        return pfKey;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public boolean isPfValue() {
        return pfValue;
    }

    public void setPfValue(boolean pfValue) {
        this.pfValue = pfValue;
    }
}
