package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

/**
 * The LogingEx reply: status (numeric text, 1 = logged in), msg, the user and the session token.
 */
public class BeanInfoStatus implements Serializable {

    private String status;
    private String msg;
    private BeanUserInfo userInfo;
    private String token;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BeanUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(BeanUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
