/*
 * Carries request data from an H5 page to native code as one flat object of nullable String
 * fields, each read and written through a plain getter and setter pair. Nothing here parses,
 * validates or defaults a value, so numbers such as counts, sizes and durations arrive as text and
 * callers must convert them and handle null themselves. The @Keep annotation keeps the class and
 * its members through code shrinking, so lookups by name at run time still find its fields and
 * accessors.
 */
package com.norbelio.mistakebook.bean;

import androidx.annotation.Keep;

/**
 * @description: H5传过来的数据
 */
@Keep
public class ParamFromH5Bean {

    /**
     * Fields have package-private access, so classes in this package can read or write them
     * directly and skip the accessors below.
     */
    String method;
    String action;

    /**
     * text, title and name are independent strings; none falls back to another when it is missing.
     */
    String text;

    String title;
    String name;
    String phone;

    String pageUrl;
    String shareUrl;

    /**
     * imgIndex is text; callers that need a position must parse it and handle null or non-numeric
     * values.
     */
    String imgIndex;

    String extraParam;

    /**
     * time is text with no unit or format enforced here, like size, count and duration below.
     */
    String time;

    /**
     * type is free text; no set of allowed values is defined in this class.
     */
    String type;
    String size;
    String image;
    String count;
    String webpageUrl;
    String uploadUrl;
    String fileUrl;

    String payUrl;

    /**
     * orgId through appId are identity and session values kept as plain strings; none is checked
     * or trimmed here.
     */
    String orgId;
    String token; // userToken
    String userId;
    String grade;
    String schoolId;
    String deviceId; // 设备 id
    String refresh_token; // 刷新 token
    String miniProgramType;
    String appId;

    String downloadUrl;

    String status; //状态
    String callBackType; //回调方式
    String duration;
    String path;  // 文件路径
    String fileSuffix; // 文件后缀

    /**
     * base64Str carries encoded content as text; nothing here decodes it or limits its length.
     */
    String base64Str;
    String color;

    /**
     * allowFileTypes is a single String; splitting any list inside it is left to the caller.
     */
    String allowFileTypes;
    String fileName;


    /**
     * Getters return fields as stored, so any value the page never set comes back null.
     */
    public String getAction() {
        return action;
    }

    public String getAllowFileTypes() {
        return allowFileTypes;
    }

    public String getAppId() {
        return appId;
    }

    public String getBase64Str() {
        return base64Str;
    }

    public String getCallBackType() {
        return callBackType;
    }

    public String getColor() {
        return color;
    }

    public String getCount() {
        return count;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getGrade() {
        return grade;
    }

    public String getImage() {
        return image;
    }

    public String getImgIndex() {
        return imgIndex;
    }

    public String getMethod() {
        return method;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public String getName() {
        return name;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPath() {
        return path;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The accessor names keep the underscore of refresh_token, matching the field name exactly.
     */
    public String getRefresh_token() {
        return refresh_token;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    /**
     * Setters store the given value unchanged, with no trimming, parsing or null check.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setAllowFileTypes(String allowFileTypes) {
        this.allowFileTypes = allowFileTypes;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBase64Str(String base64Str) {
        this.base64Str = base64Str;
    }

    public void setCallBackType(String callBackType) {
        this.callBackType = callBackType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImgIndex(String imgIndex) {
        this.imgIndex = imgIndex;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
