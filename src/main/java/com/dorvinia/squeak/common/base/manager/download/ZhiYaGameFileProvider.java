/*
 * Supplies the constant file name "ZhiYaGame" to code that accepts an IFileProvider download path.
 */
package com.dorvinia.squeak.common.base.manager.download;

import org.jetbrains.annotations.NotNull;

/**
 * Description 下载路径选在
 */
public final class ZhiYaGameFileProvider implements IFileProvider {
    @NotNull
    @Override
    public String getFileName() {
        return "ZhiYaGame";
    }
}
