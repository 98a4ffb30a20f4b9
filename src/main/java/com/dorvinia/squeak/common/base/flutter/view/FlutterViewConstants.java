/*
 * Exposes one string key constant and a static INSTANCE. The private constructor keeps other code
 * from creating further instances.
 */
package com.dorvinia.squeak.common.base.flutter.view;

import org.jetbrains.annotations.NotNull;

/**
 * flutterview中相关变量常量
 */
public final class FlutterViewConstants {

    private FlutterViewConstants() {

    }

    public static final FlutterViewConstants INSTANCE = new FlutterViewConstants();

    /**
     * 关闭页面是否需要动画
     */
    @NotNull
    public final static String CLOSE_PAGE_ANIM_KEY = "IS_CLOSE_PAGE_ANIM";
}
