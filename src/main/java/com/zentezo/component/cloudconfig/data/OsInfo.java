/*
 * Holds the fixed operating system name string, "android", for this component.
 */
package com.zentezo.component.cloudconfig.data;

import org.jetbrains.annotations.NotNull;

/*
 * @Description 当前系统信息
 */

public final class OsInfo {
    @NotNull
    public static final String OS_NAME = "android";
}
