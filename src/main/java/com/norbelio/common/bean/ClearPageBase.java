/*
 * Pairs a string result code with a CleanPageResBean payload; @Keep keeps the class and the data
 * field through code shrinking.
 */
package com.norbelio.common.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ClearPageBase implements Serializable {

    private String code;

    @Keep
    private CleanPageResBean data;

    public String getCode() {
        return code;
    }

    /**
     * Success means code is exactly "0": null, "00" or " 0" all give false.
     */
    public boolean isSuccess() {
        return code != null && "0".equals(code);
    }

    public CleanPageResBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(CleanPageResBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "JavaBaseBean2{" +
                "code='" + code + '\'' +
                ", data=" + data +
                '}';
    }
}
