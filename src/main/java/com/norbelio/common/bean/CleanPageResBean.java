/*
 * Holds two strings, angle_based_origin and media_id, read and written through plain accessors;
 * ClearPageBase carries an instance as its data.
 */
package com.norbelio.common.bean;

public class CleanPageResBean {
    private String angle_based_origin;
    private String media_id;

    public String getAngle_based_origin() {
        return angle_based_origin;
    }

    public void setAngle_based_origin(String angle_based_origin) {
        this.angle_based_origin = angle_based_origin;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
}
