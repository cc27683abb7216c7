/*
 * One flag with a getter and no setter, so only the public field sets it; it is false by default.
 */
package com.cynofen.hputimetable.api.model;

/**
 * Reply of Account&checkPermission: whether the user holds the asked permission (VIP).
 */
public class CheckPermissionModel {
    public boolean vip;

    public boolean isVip() {
        return vip;
    }
}
