/*
 * Supplies the constant file name "TiYaGame" to code that accepts an IFileProvider.
 */
package com.dorvinia.squeak.common.base.manager.download;

import org.jetbrains.annotations.NotNull;

public final class TiYaGameFileProvider implements IFileProvider {
    @NotNull
    @Override
    public String getFileName() {
        return "TiYaGame";
    }
}
