package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * The LogingEx reply: status (numeric text, 1 = logged in), msg, the user and the session token.
 */
public class BeanInfoStatus implements Serializable {

    private String status;
    private BeanUserInfo userInfo;

    public String getStatus() {
        return status;
    }

    public BeanUserInfo getUserInfo() {
        return userInfo;
    }
}
