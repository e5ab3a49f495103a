/*
 * Permission entry with a display name, a permission string and a description; only the permission
 * string has a getter.
 */
package com.kp.base.sdk.model;

public class KPPermissionModel {
    public String name;
    public String permission;
    public String desc;

    public String getPermission() {
        return permission;
    }
}
