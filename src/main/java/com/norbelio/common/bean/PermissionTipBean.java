/*
 * Immutable holder of an int icon, a permission name and a description, all fixed by the
 * constructor and read through getters; there are no setters.
 */
package com.norbelio.common.bean;

public class PermissionTipBean {
    private final int icon;
    private final String permName;
    private final String permDesc;

    public PermissionTipBean(int icon, String permName, String permDesc) {
        this.icon = icon;
        this.permName = permName;
        this.permDesc = permDesc;
    }

    public int getIcon() {
        return icon;
    }

    public String getPermDesc() {
        return permDesc;
    }

    public String getPermName() {
        return permName;
    }
}
