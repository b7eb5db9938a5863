/*
 * Collects values that native code sends to an H5 page as one flat object: mostly nullable Strings
 * plus two int heights, each behind a plain getter and setter. Any field that is not set stays
 * null, or 0 for the two ints, because nothing here sets defaults, validates values or links
 * related fields. Numbers such as sizes, counts, progress and indexes are all carried as text, so
 * formatting them is up to whoever calls the setters.
 */
package com.norbelio.mistakebook.bean;

import androidx.annotation.Keep;

@Keep
public class ParamToH5Bean {
    /**
     * Unlike ParamFromH5Bean, every field is private, so all access goes through the accessors
     * below.
     */
    private String action;
    private String text;
    private String method;
    private String volume;
    private String imgType;
    private String type;
    /**
     * images and imgCount are separate values; nothing keeps the count in step with the images
     * string, so both must be set together.
     */
    private String images;
    private String size;
    private String cacheSize;
    /**
     * index and imgIndex are independent fields with no link between them.
     */
    private String index;
    private String version;
    private String data;
    private String token;
    private String areaName;
    /**
     * isRelease and isVerifyPass are String flags, not booleans, so their accessors are
     * getIsRelease and getIsVerifyPass, and any true or false text format is left to the caller.
     */
    private String isRelease;
    private String isVerifyPass;
    private String url;
    private String areaFullName;
    private String areaCode;
    private String phone;
    private String imgCount;
    private String status;
    private String mobile;

    private String fileId;
    private String name;
    private String userId;

    private String param;
    private String suffix;
    /**
     * The two heights are the only int fields; they read 0 until set, and that 0 cannot be told
     * apart from a real zero height. No unit is fixed here.
     */
    private int statusBarHeight;
    private int webviewHeight;
    private String nickName;

    private String gradeId;
    /**
     * granted is text as well, not a boolean.
     */
    private String granted;
    private String schoolId;
    private String loginCredential;
    private String gradeName;
    private String schoolName;
    private String imgIndex;
    private String avatar;
    private String progress;

    private String termName;
    private String termId;
    /**
     * vipEndDate is raw text; no date format is enforced.
     */
    private String vipEndDate;
    private String membershipLevel;
    private String orgId;

    // 人脸特征
    private String arcfaceFeature;
    /**
     * Both feature values are opaque strings here; any encoding comes from the code that sets
     * them.
     */
    private String julonfaceFeature;
    private String pageUrl;

    /**
     * base64Str holds already-encoded text; no encoding or decoding happens in this class.
     */
    private String base64Str;

    /**
     * Getters return fields as stored, null for any String that was never set.
     */
    public String getAction() {
        return action;
    }

    public String getArcfaceFeature() {
        return arcfaceFeature;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBase64Str() {
        return base64Str;
    }

    public String getCacheSize() {
        return cacheSize;
    }

    public String getData() {
        return data;
    }

    public String getFileId() {
        return fileId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGranted() {
        return granted;
    }

    public String getImages() {
        return images;
    }

    public String getImgCount() {
        return imgCount;
    }

    public String getImgIndex() {
        return imgIndex;
    }

    public String getImgType() {
        return imgType;
    }

    public String getIndex() {
        return index;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public String getIsVerifyPass() {
        return isVerifyPass;
    }

    public String getJulonfaceFeature() {
        return julonfaceFeature;
    }

    public String getLoginCredential() {
        return loginCredential;
    }

    public String getMembershipLevel() {
        return membershipLevel;
    }

    public String getMethod() {
        return method;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getParam() {
        return param;
    }

    public String getPhone() {
        return phone;
    }

    public String getProgress() {
        return progress;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }

    public String getText() {
        return text;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public String getVolume() {
        return volume;
    }

    /**
     * As with statusBarHeight, 0 means either unset or a real zero.
     */
    public int getWebviewHeight() {
        return webviewHeight;
    }

    /**
     * Setters store values unchanged, with no trimming, null checks or format checks.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setArcfaceFeature(String arcfaceFeature) {
        this.arcfaceFeature = arcfaceFeature;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGranted(String granted) {
        this.granted = granted;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public void setImgIndex(String imgIndex) {
        this.imgIndex = imgIndex;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Takes text, not a boolean; whatever string is passed is stored as it is.
     */
    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public void setIsVerifyPass(String isVerifyPass) {
        this.isVerifyPass = isVerifyPass;
    }

    public void setJulonfaceFeature(String julonfaceFeature) {
        this.julonfaceFeature = julonfaceFeature;
    }

    public void setLoginCredential(String loginCredential) {
        this.loginCredential = loginCredential;
    }

    public void setMembershipLevel(String membershipLevel) {
        this.membershipLevel = membershipLevel;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Any int is accepted, including negatives; no range is enforced.
     */
    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWebviewHeight(int webviewHeight) {
        this.webviewHeight = webviewHeight;
    }
}
