/*
 * Holds the strings of a login result: token, refresh_token, expires_in, extra and transPage, each
 * behind a plain getter and setter. expires_in is kept as text, so a caller that needs a number
 * must parse it and handle a null or non-numeric value. No setter validates its input.
 */
package com.norbelio.common.bean;

public class LoginBean {
    private String token;
    private String extra;
    private String expires_in;
    private String refresh_token;
    /** The page the app opens after this login, as the server sends it. */
    private String transPage;

    public String getExpires_in() {
        return expires_in;
    }

    public String getExtra() {
        return extra;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken() {
        return token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTransPage() {
        return transPage;
    }

    public void setTransPage(String transPage) {
        this.transPage = transPage;
    }

    @Override
    public String toString() {
        // Prints every field but transPage in full, tokens included.
        return "LoginBean{" +
                "token='" + token + '\'' +
                ", extra='" + extra + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                '}';
    }
}
