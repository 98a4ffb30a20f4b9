/*
 * Reports whether a file or directory exists at a path, treating a null path as absent.
 */
package com.dorvinia.squeak.common.base.utils;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public final class FileUtils2 {

    public static final boolean fileExists(@Nullable String path) {
        return (path != null && new File(path).exists());
    }
}
