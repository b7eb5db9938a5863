/*
 * Holds three strings, downUrl, upUrl and token, with plain getters and setters; each stays null
 * until set, and nothing here checks them.
 */
package com.norbelio.common.bean;

public class FileUrlBean {
    private String downUrl;
    private String token;
    private String upUrl;

    public String getDownUrl() {
        return downUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUpUrl() {
        return upUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpUrl(String upUrl) {
        this.upUrl = upUrl;
    }
}
