/*
 * Holds one email attachment as four strings (its own ID, the ID of its email, a name and a path)
 * with plain accessors. It is Serializable so that lists of it can be serialized inside
 * BeanEmailItemResultInfo.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class BeanEmailFileItem implements Serializable {

    private String AccessoryID;
    private String EmailID;
    private String AccessoryName;
    private String AccessoryPath;

    public String getAccessoryID() {
        return AccessoryID;
    }

    public void setAccessoryID(String accessoryID) {
        AccessoryID = accessoryID;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getAccessoryName() {
        return AccessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        AccessoryName = accessoryName;
    }

    public String getAccessoryPath() {
        return AccessoryPath;
    }

    public void setAccessoryPath(String accessoryPath) {
        AccessoryPath = accessoryPath;
    }

}
