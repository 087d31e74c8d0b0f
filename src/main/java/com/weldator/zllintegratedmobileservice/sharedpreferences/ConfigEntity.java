package com.weldator.zllintegratedmobileservice.sharedpreferences;

/**
 * The saved settings of the logged-in user. Text fields start as "" and flags as false, never null.
 */
public class ConfigEntity {

    public String token = "";
    public String userId = "";
    public String userName = "";
    public String password = "";
    public String niCheng = "";
    public String userBuMenId = "";
    public String backAlleyUserId = "";
    public boolean IsTopApp = false;
    public boolean IsHaveUser = false;
}
