/*
 * Fixed set of capture modes, each carrying a display title, a count and a string code. toString
 * returns the title, so a constant can be shown directly as a label, while getCode and getImgType
 * both return the code.
 */
package com.norbelio.lib_capture_pic;

public enum CaptureType {

    /**
     * 单题模式
     */
    SINGLE("拍单题", 1, "1"),
    /**
     * 多题模式
     */
    MULTIPLE("拍多题", 8,  "2"),
    /**
     * 跨页拍
     */
    CROSS_PAGE("跨页拍", 2, "3"),
    /**
     * 重拍
     */
    PIC_AGAIN("重拍", 1, "4");

    public final String title;
    public final int count;
    public final String code;

    CaptureType(String title, int count, String code) {
        this.title = title;
        this.count = count;
        this.code = code;
    }

    public static CaptureType[] allTypes() {

        // Builds a new array in declaration order on each call, so a caller may change it without
        // affecting others.
        return new CaptureType[]{
                SINGLE,
                MULTIPLE,
                CROSS_PAGE,
                PIC_AGAIN
        };
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return title;
    }

    public int getCount() {
        return count;
    }

    /**
     * The code, under the name the screens send it by (the fragment's "imgType" argument).
     */
    public String getImgType() {
        return code;
    }
}
