/*
 * Holds two fixed base URL constants, a primary and a backup, for other code to read.
 */
package com.dorvinia.squeak.common.base.manager.privacy;

import org.jetbrains.annotations.NotNull;

public final class ServerAddress {

    @NotNull
    public static final String opsUrl = "http://console.example";
    @NotNull
    public static final String backupOpsUrl = "http://console-backup.example";
}
