package com.dorvinia.lizhifm.weexsdk.base.uri;

import android.app.Activity;

/**
 * Each implementation turns a package name into a loadable URI; an empty or null result means
 * nothing can be loaded yet.
 */
public interface IWeexURI {

    /**
     * 根据不同的类型获取相应的URI
     *
     *
     * @param packageName String 业务名称：例如玩乐的业务名称：ThrillPartyWeex
     * @param pams 参数，主要是应对不同需求的URI，不做强制性约束，用户自定义
     * @return 相应的URI。
     */
    String getURI(Activity context,String packageName, Object... pams);
}
