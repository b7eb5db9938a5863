package com.norbelio.common.bean;

/**
 * Body for refreshing the login token: key, namespace and the refresh token, sent as JSON.
 */
public class RefreshTokenBodyBean {
    private String key;
    private String namespace;
    private String refresh_token;

    public void setKey(String key) {
        this.key = key;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
