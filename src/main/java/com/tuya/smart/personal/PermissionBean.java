/*
 * Holds one permission entry: a title, a description, an integer tag and zero or more permission
 * strings, each readable and replaceable through getters and setters.
 */
package com.tuya.smart.personal;

import androidx.annotation.Keep;

@Keep
public class PermissionBean {
    private String title;
    private String desc;
    private String[] permission;
    private int tag;

    /**
     * The tag comes before the permissions because the varargs parameter must be last; the passed
     * array is stored as given, without a copy.
     */
    public PermissionBean(String title, String desc, int tag, String... permission) {
        this.title = title;
        this.desc = desc;
        this.tag = tag;
        this.permission = permission;
    }

    public String getDesc() {
        return desc;
    }

    public String[] getPermission() {
        return permission;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPermission(String... permission) {
        this.permission = permission;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
