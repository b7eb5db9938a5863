/*
 * Holds two strings, transmitFront and principal, with plain getters and setters; neither is
 * validated, and both stay null until set.
 */
package com.norbelio.common.bean;

public class LoginBeanResponse {
    private String transmitFront;
    private String principal;

    public String getPrincipal() {
        return principal;
    }

    public String getTransmitFront() {
        return transmitFront;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setTransmitFront(String transmitFront) {
        this.transmitFront = transmitFront;
    }
}
