/*
 * Base class for the ROM guides. init fills the static auth_check_methods, which all instances
 * share, so the last init called decides the popup rows.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import androidx.core.util.Pair;

import java.util.List;

/**
 * 为各个兼容的平台提供如何开启通知的方法
 */

public abstract class Guide {
    //通知通知权限
    abstract public void openAuthSetting();
    abstract public void init();

    public static List<Pair> auth_check_methods;

}
