package com.weldator.zllintegratedmobileservice.secondview.chatview.model;

import java.io.Serializable;

/**
 * One stored chat message: Content is the Base64 of a ChatContentContract, OccureTime the
 * server time "yyyy-MM-ddTHH:mm:ss".
 */
public class UserChatItemInfo implements Serializable {
    private String SpeakerID;
    private String AudienceID;
    private String Content;
    private String OccureTime;

    public String getSpeakerID() {
        return SpeakerID;
    }

    public void setSpeakerID(String speakerID) {
        SpeakerID = speakerID;
    }

    public String getAudienceID() {
        return AudienceID;
    }

    public void setAudienceID(String audienceID) {
        AudienceID = audienceID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getOccureTime() {
        return OccureTime;
    }

    public void setOccureTime(String occureTime) {
        OccureTime = occureTime;
    }
}
