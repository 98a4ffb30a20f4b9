/*
 * Exposes one engine id string constant and a static INSTANCE. The private constructor keeps other
 * code from creating further instances.
 */
package com.dorvinia.squeak.common.base.flutterboost.constants;

import org.jetbrains.annotations.NotNull;

/**
 * 常量类存储 类
 */
public final class FlutterConstants {

    private FlutterConstants() {

    }

    public static final FlutterConstants INSTANCE = new FlutterConstants();

    /**
     * Flutter 引擎id
     */
    @NotNull
    public final static String FLUTTER_ENGINE_ID = "Flutter_0";
}
