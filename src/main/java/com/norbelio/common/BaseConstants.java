/*
 * Holds the HTTP client's retry count and timeouts as static values behind one shared instance.
 * Getters and setters on INSTANCE read and write the same static fields, so a setter changes what
 * every later caller reads. initOkGo in HtBaseApplication reads the regular timeouts once, as
 * seconds, when it builds the client, so setting them later does not change that client.
 */
package com.norbelio.common;

import androidx.annotation.Keep;

@Keep
public final class BaseConstants {


    public static final BaseConstants INSTANCE = new BaseConstants();

    /**
     * Final with no setter, so every reader gets 3.
     */
    private static final int OKGO_RETRYCOUNT = 3;

    /**
     * Default of 5; changed by its setter below.
     */
    private static long OKGO_CONNECTTIMEOUT = 5;

    private static long OKGO_READTIMEOUT = 5;

    private static long OKGO_WRITETIMEOUT = 5;

    /**
     * The upload timeouts default to 60, separate from the regular ones, and have their own
     * setters.
     */
    private static long OKGO_CONNECTTIMEOUT_FOR_UPLOAD_FILE = 60;

    private static long OKGO_READTIMEOUT_FOR_UPLOAD_FILE = 60;

    private static long OKGO_WRITETIMEOUT_FOR_UPLOAD_FILE = 60;

    @Keep
    private static final String URL = "url";

    private BaseConstants() {
    }

    public final long getOKGO_CONNECTTIMEOUT() {
        return OKGO_CONNECTTIMEOUT;
    }

    public final long getOKGO_CONNECTTIMEOUT_FOR_UPLOAD_FILE() {
        return OKGO_CONNECTTIMEOUT_FOR_UPLOAD_FILE;
    }

    public final long getOKGO_READTIMEOUT() {
        return OKGO_READTIMEOUT;
    }

    public final long getOKGO_READTIMEOUT_FOR_UPLOAD_FILE() {
        return OKGO_READTIMEOUT_FOR_UPLOAD_FILE;
    }

    public final int getOKGO_RETRYCOUNT() {
        return OKGO_RETRYCOUNT;
    }

    public final long getOKGO_WRITETIMEOUT() {
        return OKGO_WRITETIMEOUT;
    }

    public final long getOKGO_WRITETIMEOUT_FOR_UPLOAD_FILE() {
        return OKGO_WRITETIMEOUT_FOR_UPLOAD_FILE;
    }

    public final String getURL() {
        return URL;
    }

    /**
     * Only affects clients built after this call, because initOkGo copies the value into the
     * builder when it runs.
     */
    public final void setOKGO_CONNECTTIMEOUT(long value) {
        OKGO_CONNECTTIMEOUT = value;
    }

    public final void setOKGO_CONNECTTIMEOUT_FOR_UPLOAD_FILE(long value) {
        OKGO_CONNECTTIMEOUT_FOR_UPLOAD_FILE = value;
    }

    public final void setOKGO_READTIMEOUT(long value) {
        OKGO_READTIMEOUT = value;
    }

    public final void setOKGO_READTIMEOUT_FOR_UPLOAD_FILE(long value) {
        OKGO_READTIMEOUT_FOR_UPLOAD_FILE = value;
    }

    public final void setOKGO_WRITETIMEOUT(long value) {
        OKGO_WRITETIMEOUT = value;
    }

    public final void setOKGO_WRITETIMEOUT_FOR_UPLOAD_FILE(long value) {
        OKGO_WRITETIMEOUT_FOR_UPLOAD_FILE = value;
    }
}
