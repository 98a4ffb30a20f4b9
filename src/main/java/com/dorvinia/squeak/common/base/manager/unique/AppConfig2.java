/*
 * Holds the application name as a string constant in a class that cannot be instantiated from
 * outside.
 */
package com.dorvinia.squeak.common.base.manager.unique;

import org.jetbrains.annotations.NotNull;

/**
 * 应用名称常量
 */
public final class AppConfig2 {

    private AppConfig2() {
    }

    public static final AppConfig2 instance = new AppConfig2();
    @NotNull
    public static final String appName = "zhiya";

}
