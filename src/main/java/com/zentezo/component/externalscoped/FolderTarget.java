/*
 * Describes a folder to query. It holds a path and a folder name set directly, unlike FileTarget,
 * which derives its folder from the extension. It also holds selected and recursive flags, which
 * both start false.
 */
package com.zentezo.component.externalscoped;

import org.jetbrains.annotations.Nullable;

/**
 * @Description  文件夹对象结构.
 */
public final class FolderTarget extends ScopedTarget {

    // 是否被选中
    private boolean selected;

    public FolderTarget(@Nullable String path, @Nullable String folder) {
        super(path);
        setFolder(folder);
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Read through isRecursive, not a get-style accessor like selected.
     */
    private boolean recursive;

    /** Whether a folder query also lists the files of its subfolders. */
    public final boolean isRecursive() {
        return this.recursive;
    }

    public final void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

}
