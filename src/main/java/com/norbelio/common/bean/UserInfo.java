/*
 * Holds a user's profile as a flat set of fields with one getter and one setter each, and no logic
 * beyond storing and returning values. Int fields default to 0 and reference fields to null until
 * set, and no setter validates a value or links one field to another. Several fields are typed
 * Object or List<?>, so their values keep whatever runtime type was assigned.
 */
package com.norbelio.common.bean;

import java.util.List;

public class UserInfo {
    /**
     * id, userId and loginAcctId are separate fields; setting one leaves the others unchanged.
     */
    private String id;
    /**
     * Like userType, schPeriod, userSts, orgType and joinMode, this int reads 0 when never set, so
     * a 0 can't be told apart from an unset value.
     */
    private int identityType;
    private String code;
    /**
     * name and userName are independent; nothing here copies one into the other.
     */
    private String name;
    private String orgId;
    /**
     * createTime and operateTime are plain strings with no date parsing or format check.
     */
    private String createTime;
    private String creatorId;
    private String creatorName;
    private String operatorId;
    private String operateTime;
    private int userType;
    private String userId;
    private String identityNo;
    /**
     * Stored as given; nothing derives it from name.
     */
    private String namePyInitial;
    private String loginAcctId;
    private String post;
    private String userName;
    private String candidateNo;
    private int schPeriod;
    private int userSts;
    /**
     * orgName is stored apart from orgId; setting either leaves the other unchanged.
     */
    private String orgName;
    private int orgType;
    private String avatar;
    private String type;
    private int joinMode;
    private String operatorName;
    private String email;
    /**
     * The Object fields from here to birthDay accept any type. Callers must check with instanceof
     * before casting, or a wrong guess throws a ClassCastException.
     */
    private Object extra;
    private Object rel;
    private Object loginWay;
    private Object gradeId;
    /**
     * phoneNo, beginDate, endDate and birthDay are typed Object, not String. A string value must
     * be null-checked and then cast or converted with toString().
     */
    private Object phoneNo;
    private Object logoId;
    private Object beginDate;
    private Object endDate;
    private Object birthDay;
    /**
     * The element type is unknown, so items read back as Object.
     */
    private List<?> teachClasses;

    public String getAvatar() {
        return avatar;
    }

    public Object getBeginDate() {
        return beginDate;
    }

    public Object getBirthDay() {
        return birthDay;
    }

    public String getCandidateNo() {
        return candidateNo;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getEmail() {
        return email;
    }

    public Object getEndDate() {
        return endDate;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getGradeId() {
        return gradeId;
    }

    public String getId() {
        return id;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public int getIdentityType() {
        return identityType;
    }

    public int getJoinMode() {
        return joinMode;
    }

    public String getLoginAcctId() {
        return loginAcctId;
    }

    public Object getLoginWay() {
        return loginWay;
    }

    public Object getLogoId() {
        return logoId;
    }

    public String getName() {
        return name;
    }

    public String getNamePyInitial() {
        return namePyInitial;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getOrgType() {
        return orgType;
    }

    public Object getPhoneNo() {
        return phoneNo;
    }

    public String getPost() {
        return post;
    }

    public Object getRel() {
        return rel;
    }

    public int getSchPeriod() {
        return schPeriod;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<?> getTeachClasses() {
        return teachClasses;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSts() {
        return userSts;
    }

    public int getUserType() {
        return userType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBeginDate(Object beginDate) {
        this.beginDate = beginDate;
    }

    public void setBirthDay(Object birthDay) {
        this.birthDay = birthDay;
    }

    public void setCandidateNo(String candidateNo) {
        this.candidateNo = candidateNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setGradeId(Object gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setJoinMode(int joinMode) {
        this.joinMode = joinMode;
    }

    public void setLoginAcctId(String loginAcctId) {
        this.loginAcctId = loginAcctId;
    }

    public void setLoginWay(Object loginWay) {
        this.loginWay = loginWay;
    }

    public void setLogoId(Object logoId) {
        this.logoId = logoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePyInitial(String namePyInitial) {
        this.namePyInitial = namePyInitial;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setPhoneNo(Object phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setRel(Object rel) {
        this.rel = rel;
    }

    public void setSchPeriod(int schPeriod) {
        this.schPeriod = schPeriod;
    }

    /**
     * Keeps the caller's list reference as given, so a later change to that list shows here; null
     * is accepted.
     */
    public void setTeachClasses(List<?> teachClasses) {
        this.teachClasses = teachClasses;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSts(int userSts) {
        this.userSts = userSts;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
