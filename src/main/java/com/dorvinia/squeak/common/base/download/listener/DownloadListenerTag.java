/*
 * Exposes one public constant string, TAG, and has no other state or behavior.
 */
package com.dorvinia.squeak.common.base.download.listener;

import org.jetbrains.annotations.NotNull;

public final class DownloadListenerTag {
    @NotNull
    public static final String TAG = "ZYDownloadListener";
}
