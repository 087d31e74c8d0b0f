/*
 * Serializable bean of fifteen Strings for one chat item, covering pusher and getter ids and
 * names, group id and name, content, time, file type and info, and several flag-like values, each
 * stored and returned unchanged. No field is derived from another, so callers must keep ids and
 * names, and the group fields and IsGroup, in step themselves.
 */
package com.weldator.zllintegratedmobileservice.model;

import java.io.Serializable;

public class ModelChatItemInfo implements Serializable{

    private String Id;
    private String PushPeopleId;
    private String PushPeopleName;
    /**
     * PushTime is kept as text, so ordering items by it depends on the string format; for example
     * "9:05" sorts after "10:05" as text.
     */
    private String PushTime;
    private String PushContent;
    /**
     * PushFileType and PushFielInfo are both plain text; how a file is described is left to
     * whoever reads them.
     */
    private String PushFileType;
    private String PushFielInfo;
    private String GetPeopleId;
    private String GetPeopleName;
    private String GroupId;
    private String GroupName;
    private String EmotionStr;
    /**
     * IsGroup and IsMePush are Strings, not booleans, so checks against them compare text, and an
     * unset field reads null.
     */
    private String IsGroup;
    private String IsMePush;

    /**
     * Declared apart from the other fields but, like them, kept as a single String with no
     * structure checked.
     */
    private String WhoIsInfo;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPushPeopleId() {
        return PushPeopleId;
    }

    public void setPushPeopleId(String pushPeopleId) {
        PushPeopleId = pushPeopleId;
    }

    public String getPushPeopleName() {
        return PushPeopleName;
    }

    public void setPushPeopleName(String pushPeopleName) {
        PushPeopleName = pushPeopleName;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public String getPushContent() {
        return PushContent;
    }

    public void setPushContent(String pushContent) {
        PushContent = pushContent;
    }

    public String getPushFileType() {
        return PushFileType;
    }

    public void setPushFileType(String pushFileType) {
        PushFileType = pushFileType;
    }

    public String getPushFielInfo() {
        return PushFielInfo;
    }

    public void setPushFielInfo(String pushFielInfo) {
        PushFielInfo = pushFielInfo;
    }

    public String getGetPeopleId() {
        return GetPeopleId;
    }

    public void setGetPeopleId(String getPeopleId) {
        GetPeopleId = getPeopleId;
    }

    public String getGetPeopleName() {
        return GetPeopleName;
    }

    public void setGetPeopleName(String getPeopleName) {
        GetPeopleName = getPeopleName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getEmotionStr() {
        return EmotionStr;
    }

    public void setEmotionStr(String emotionStr) {
        EmotionStr = emotionStr;
    }

    public String getIsGroup() {
        return IsGroup;
    }

    public void setIsGroup(String isGroup) {
        IsGroup = isGroup;
    }

    public String getIsMePush() {
        return IsMePush;
    }

    public void setIsMePush(String isMePush) {
        IsMePush = isMePush;
    }

    public String getWhoIsInfo() {
        return WhoIsInfo;
    }

    public void setWhoIsInfo(String whoIsInfo) {
        WhoIsInfo = whoIsInfo;
    }
}
