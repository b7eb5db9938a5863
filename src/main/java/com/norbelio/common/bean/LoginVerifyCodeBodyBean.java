/*
 * Groups five strings, credential, key, loginType, msgCode and namespace, into one object with
 * plain getters and setters. No field is validated or given a default, so any field left unset
 * stays null, and every setter replaces the value outright.
 */
package com.norbelio.common.bean;

public class LoginVerifyCodeBodyBean {
    private String credential;
    private String key;
    private String loginType;
    private String msgCode;
    private String namespace;

    public String getCredential() {
        return credential;
    }

    public String getKey() {
        return key;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
