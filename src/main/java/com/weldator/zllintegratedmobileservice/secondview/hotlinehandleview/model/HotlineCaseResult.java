/*
 * Represents one case as a large mutable bean of String fields plus three lists: attached files,
 * handling steps as HotlineCaseHandleInfo, and items of HotlineCaseSameServiceItem. The fields
 * fall into two groups, one marked as returned and one marked as locally added, but the code
 * treats both alike. No field is transient, so serialization writes every field, and each accessor
 * only stores or returns its value. Serializing one instance therefore walks the whole object
 * graph, down to each handling step's own file and next-handler lists.
 */
package com.weldator.zllintegratedmobileservice.secondview.hotlinehandleview.model;

import com.weldator.zllintegratedmobileservice.model.BeanNetFileInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from this class's members. Adding or
 * removing any of its many fields changes that value, and instances serialized earlier can no
 * longer be read by the changed class.
 */
public class HotlineCaseResult implements Serializable {
    //后台返回参数
    private String Id;
    private String CaseNum;
    private String CityCaseNum;
    private String PeopleName;
    private String Tel;
    private String CaseContent;
    private String ReplyContnet;
    private String CommuntityID;
    private String QuestionType;
    private String ServiceDate;
    private String CreatorId;
    private String CreateDate;
    private String State;
    /**
     * Satisfaction, VisitSatisfaction and IsSatisfaction are three separate strings; setting one
     * never changes the others.
     */
    private String Satisfaction;
    private String AssignDeptID;
    private String LastDate;
    private String Address;
    /**
     * BigType, QuestionType and FineType each have a separate ...Name field further down. No
     * setter updates its counterpart, so a caller that changes one must change the other too, or
     * the two drift apart.
     */
    private String BigType;
    private String QuestionLevel;
    private String HandleResult;
    private String HandleMsg;
    private String Source;
    private String FineType;
    /**
     * Longitude and Latitude are independent strings; nothing checks their range or requires that
     * both are set together.
     */
    private String Longitude;
    private String Latitude;
    private String IsAssignDept;
    private String SaveState;
    private String StreetNum;
    private String FlowState;
    private String Title;
    private String CommuntityName;
    private String AssignDeptNameNew;
    private String IsBackToCenter;
    private String IsSpecial;
    private String CourtyarAttr;  //庭院属性
    private String NoKP_GJ;  //不纳入考评、不统督分析
    private String CaseNature;  //案件性质
    private String IsBiaoYang;  //是否表扬
    private String VisitState;  //回访状态
    private String VisitSatisfaction;  //满意度

    //本地添加参数
    private ArrayList<BeanNetFileInfo> filesList;
    /**
     * Each element is a HotlineCaseHandleInfo with its own file list and next-handler list, each
     * of which may also be null, so readers must null-check at both levels.
     */
    private ArrayList<HotlineCaseHandleInfo> handleList;
    private String BigTypeName;
    private String QuestionTypeName;
    private String FineTypeName;
    private String FourTypeName;
    /**
     * These markers are Strings rather than booleans, so a missing value reads as null, not false.
     * Any test must compare against the exact text that was stored.
     */
    private String IsDuBan;  //是否督办
    private String IsBack;   //是否回访
    private String FeedBackType;   //回访类型
    private String FeedBackDate;   //回访时间
    private String IsAgainOperate;   //是否可以再转
    private String IsSatisfaction;   //是否不满意

    private String IsSolution;   //是否反向催办
    private String IsHasNewMsg;//是否有消息新增
    private String LightState;//灯泡颜色状态
    private String CaseNatureTypeName;  //接办要求(一级RtnNameObjToLi 名称)
    private String CaseNatureFirstTypeName;  //接办要求(二级RtnDynamicListSubClass 名称)
    private String CaseNatureSecondTypeName;  //接办要求(三级RtnDynamicListSubClass 名称)
    /**
     * The three CaseNature key fields and the three name fields above form parallel levels. Each
     * of the six has its own setter, and none of them clears or updates the others, so changing a
     * higher level leaves lower-level values in place unless the caller resets them too.
     * setCaseNatureType accepts any value, null included, so this class does not enforce the
     * non-empty requirement noted on the field.
     */
    private String CaseNatureType;  //接办要求(不能为空 一级RtnNameObjToLi 主键)
    private String CaseNatureFirstType;  //接办要求(二级RtnDynamicListSubClass 主键)
    private String CaseNatureSecondType;  //接办要求(三级RtnDynamicListSubClass 主键)
    private String QXYAssignDate;//区县市协同中心最新处理日期

    private ArrayList<HotlineCaseSameServiceItem> sameServiceList;//相同事项

    /**
     * SameCaseNum and NoReadCount are Strings, so counting needs parsing. NoReadUsers and
     * ReadUsers are single strings, not lists, so any user list they carry comes in whatever text
     * form was stored.
     */
    private String SameCaseNum;
    private String NoReadCount;
    private String NoReadUsers;
    private String ReadUsers;

    /**
     * Unlike the capitalised fields, these two start in lowercase, so their setters need this.
     * because each parameter has the same name as its field.
     */
    private String isHasLeader;//是否有领导批复
    private String isHasChat;//是否发起聊天


    /**
     * The accessors are not in field order: LightState and a few fields declared later come first,
     * followed by the rest. Look members up by name rather than by position.
     */
    public String getLightState() {
        return LightState;
    }

    public void setLightState(String lightState) {
        LightState = lightState;
    }

    public String getIsHasNewMsg() {
        return IsHasNewMsg;
    }

    public void setIsHasNewMsg(String isHasNewMsg) {
        IsHasNewMsg = isHasNewMsg;
    }

    public String getIsHasChat() {
        return isHasChat;
    }

    public void setIsHasChat(String isHasChat) {
        this.isHasChat = isHasChat;
    }

    public String getIsHasLeader() {
        return isHasLeader;
    }

    public void setIsHasLeader(String isHasLeader) {
        this.isHasLeader = isHasLeader;
    }

    public String getReadUsers() {
        return ReadUsers;
    }

    public void setReadUsers(String readUsers) {
        ReadUsers = readUsers;
    }

    public String getNoReadUsers() {
        return NoReadUsers;
    }

    public void setNoReadUsers(String noReadUsers) {
        NoReadUsers = noReadUsers;
    }

    public String getNoReadCount() {
        return NoReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        NoReadCount = noReadCount;
    }

    public String getSameCaseNum() {
        return SameCaseNum;
    }

    public void setSameCaseNum(String sameCaseNum) {
        SameCaseNum = sameCaseNum;
    }

    public String getId() {
        return Id;
    }

    /**
     * Each setter assigns its lowercase parameter to the capitalised field with the same letters.
     * Java is case sensitive, so the unqualified name refers to the field; renaming the parameter
     * to match it exactly would turn the line into a self-assignment that leaves the field null.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getCaseNum() {
        return CaseNum;
    }

    public void setCaseNum(String caseNum) {
        CaseNum = caseNum;
    }

    public String getCityCaseNum() {
        return CityCaseNum;
    }

    public void setCityCaseNum(String cityCaseNum) {
        CityCaseNum = cityCaseNum;
    }

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String peopleName) {
        PeopleName = peopleName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getCaseContent() {
        return CaseContent;
    }

    public void setCaseContent(String caseContent) {
        CaseContent = caseContent;
    }

    public String getReplyContnet() {
        return ReplyContnet;
    }

    public void setReplyContnet(String replyContnet) {
        ReplyContnet = replyContnet;
    }

    public String getCommuntityID() {
        return CommuntityID;
    }

    public void setCommuntityID(String communtityID) {
        CommuntityID = communtityID;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    public String getServiceDate() {
        return ServiceDate;
    }

    public void setServiceDate(String serviceDate) {
        ServiceDate = serviceDate;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getSatisfaction() {
        return Satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        Satisfaction = satisfaction;
    }

    public String getAssignDeptID() {
        return AssignDeptID;
    }

    public void setAssignDeptID(String assignDeptID) {
        AssignDeptID = assignDeptID;
    }

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBigType() {
        return BigType;
    }

    public void setBigType(String bigType) {
        BigType = bigType;
    }

    public String getQuestionLevel() {
        return QuestionLevel;
    }

    public void setQuestionLevel(String questionLevel) {
        QuestionLevel = questionLevel;
    }

    public String getHandleResult() {
        return HandleResult;
    }

    public void setHandleResult(String handleResult) {
        HandleResult = handleResult;
    }

    public String getHandleMsg() {
        return HandleMsg;
    }

    public void setHandleMsg(String handleMsg) {
        HandleMsg = handleMsg;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getFineType() {
        return FineType;
    }

    public void setFineType(String fineType) {
        FineType = fineType;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getIsAssignDept() {
        return IsAssignDept;
    }

    public void setIsAssignDept(String isAssignDept) {
        IsAssignDept = isAssignDept;
    }

    public String getSaveState() {
        return SaveState;
    }

    public void setSaveState(String saveState) {
        SaveState = saveState;
    }

    public String getStreetNum() {
        return StreetNum;
    }

    public void setStreetNum(String streetNum) {
        StreetNum = streetNum;
    }

    public String getFlowState() {
        return FlowState;
    }

    public void setFlowState(String flowState) {
        FlowState = flowState;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCommuntityName() {
        return CommuntityName;
    }

    public void setCommuntityName(String communtityName) {
        CommuntityName = communtityName;
    }

    public String getAssignDeptNameNew() {
        return AssignDeptNameNew;
    }

    public void setAssignDeptNameNew(String assignDeptNameNew) {
        AssignDeptNameNew = assignDeptNameNew;
    }

    public String getIsBackToCenter() {
        return IsBackToCenter;
    }

    public void setIsBackToCenter(String isBackToCenter) {
        IsBackToCenter = isBackToCenter;
    }

    public String getIsSpecial() {
        return IsSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        IsSpecial = isSpecial;
    }

    public String getCourtyarAttr() {
        return CourtyarAttr;
    }

    public void setCourtyarAttr(String courtyarAttr) {
        CourtyarAttr = courtyarAttr;
    }

    public String getNoKP_GJ() {
        return NoKP_GJ;
    }

    public void setNoKP_GJ(String noKP_GJ) {
        NoKP_GJ = noKP_GJ;
    }

    public String getCaseNature() {
        return CaseNature;
    }

    public void setCaseNature(String caseNature) {
        CaseNature = caseNature;
    }

    /**
     * The accessor here is getFilesList, while HotlineCaseHandleInfo names its equivalent
     * getFileList, so code working with both classes must use each name as it stands.
     */
    public ArrayList<BeanNetFileInfo> getFilesList() {
        return filesList;
    }

    public void setFilesList(ArrayList<BeanNetFileInfo> filesList) {
        this.filesList = filesList;
    }

    public ArrayList<HotlineCaseHandleInfo> getHandleList() {
        return handleList;
    }

    /**
     * Replacing handleList drops the old list from this object. A caller still holding the old
     * reference can go on changing it without any effect here.
     */
    public void setHandleList(ArrayList<HotlineCaseHandleInfo> handleList) {
        this.handleList = handleList;
    }

    public String getBigTypeName() {
        return BigTypeName;
    }

    public void setBigTypeName(String bigTypeName) {
        BigTypeName = bigTypeName;
    }

    public String getQuestionTypeName() {
        return QuestionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        QuestionTypeName = questionTypeName;
    }

    public String getFineTypeName() {
        return FineTypeName;
    }

    public void setFineTypeName(String fineTypeName) {
        FineTypeName = fineTypeName;
    }

    public String getFourTypeName() {
        return FourTypeName;
    }

    public void setFourTypeName(String fourTypeName) {
        FourTypeName = fourTypeName;
    }

    public String getIsDuBan() {
        return IsDuBan;
    }

    public void setIsDuBan(String isDuBan) {
        IsDuBan = isDuBan;
    }

    public String getIsBack() {
        return IsBack;
    }

    public void setIsBack(String isBack) {
        IsBack = isBack;
    }

    public String getFeedBackType() {
        return FeedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        FeedBackType = feedBackType;
    }

    public String getFeedBackDate() {
        return FeedBackDate;
    }

    public void setFeedBackDate(String feedBackDate) {
        FeedBackDate = feedBackDate;
    }

    public String getIsAgainOperate() {
        return IsAgainOperate;
    }

    public void setIsAgainOperate(String isAgainOperate) {
        IsAgainOperate = isAgainOperate;
    }

    public ArrayList<HotlineCaseSameServiceItem> getSameServiceList() {
        return sameServiceList;
    }

    /**
     * The reference is stored as given, so passing null later makes getSameServiceList return null
     * again.
     */
    public void setSameServiceList(
            ArrayList<HotlineCaseSameServiceItem> sameServiceList) {
        this.sameServiceList = sameServiceList;
    }

    public String getVisitSatisfaction() {
        return VisitSatisfaction;
    }

    public void setVisitSatisfaction(String visitSatisfaction) {
        VisitSatisfaction = visitSatisfaction;
    }

    public String getVisitState() {
        return VisitState;
    }

    public void setVisitState(String visitState) {
        VisitState = visitState;
    }

    public String getIsBiaoYang() {
        return IsBiaoYang;
    }

    public void setIsBiaoYang(String isBiaoYang) {
        IsBiaoYang = isBiaoYang;
    }

    public String getIsSolution() {
        return IsSolution;
    }

    public void setIsSolution(String isSolution) {
        IsSolution = isSolution;
    }

    public String getIsSatisfaction() {
        return IsSatisfaction;
    }

    public void setIsSatisfaction(String isSatisfaction) {
        IsSatisfaction = isSatisfaction;
    }

    public String getCaseNatureType() {
        return CaseNatureType;
    }

    public void setCaseNatureType(String caseNatureType) {
        CaseNatureType = caseNatureType;
    }

    public String getCaseNatureFirstType() {
        return CaseNatureFirstType;
    }

    public void setCaseNatureFirstType(String caseNatureFirstType) {
        CaseNatureFirstType = caseNatureFirstType;
    }

    public String getCaseNatureSecondType() {
        return CaseNatureSecondType;
    }

    public void setCaseNatureSecondType(String caseNatureSecondType) {
        CaseNatureSecondType = caseNatureSecondType;
    }

    public String getCaseNatureTypeName() {
        return CaseNatureTypeName;
    }

    public void setCaseNatureTypeName(String caseNatureTypeName) {
        CaseNatureTypeName = caseNatureTypeName;
    }

    public String getCaseNatureFirstTypeName() {
        return CaseNatureFirstTypeName;
    }

    public void setCaseNatureFirstTypeName(String caseNatureFirstTypeName) {
        CaseNatureFirstTypeName = caseNatureFirstTypeName;
    }

    public String getCaseNatureSecondTypeName() {
        return CaseNatureSecondTypeName;
    }

    public void setCaseNatureSecondTypeName(String caseNatureSecondTypeName) {
        CaseNatureSecondTypeName = caseNatureSecondTypeName;
    }

    public String getQXYAssignDate() {
        return QXYAssignDate;
    }

    /**
     * The parameter has the field's exact name, so this. is required; without it the assignment
     * would only overwrite the parameter.
     */
    public void setQXYAssignDate(String QXYAssignDate) {
        this.QXYAssignDate = QXYAssignDate;
    }


}
