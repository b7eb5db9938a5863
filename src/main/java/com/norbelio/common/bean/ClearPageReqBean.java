/*
 * Carries a media_id string and a keep_ori flag through plain accessors; keep_ori stays false
 * until its setter is called.
 */
package com.norbelio.common.bean;

public class ClearPageReqBean {
    private String media_id;
    private boolean keep_ori;


    public String getMedia_id() {
        return media_id;
    }

    public boolean isKeep_ori() {
        return keep_ori;
    }

    public void setKeep_ori(boolean keep_ori) {
        this.keep_ori = keep_ori;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
}
