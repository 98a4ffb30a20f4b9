/*
 * Integer request codes, one per kind of runtime permission, so permission results can be told
 * apart; all six values differ.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.utils.permissions;

public class PermissionCode {
    public final static int RG_CAMERA_PERM = 1;
    public final static int RG_CALL_PHONE = 2;
    public final static int RG_READ_EXTERNAL_STORAGE = 3;
    public final static int RG_ACCESS_FINE_LOCATION = 4;
    public final static int RG_RECORD_AUDIO = 5;
    public final static int RG_GET_ACCOUNTS = 6;
}
