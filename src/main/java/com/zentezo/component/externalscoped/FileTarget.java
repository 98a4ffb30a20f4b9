/*
 * Describes a file by its display name. The constructor copies that name into both title and
 * displayName. It asks FileUtils2 for the media folder that matches the name's extension, and
 * looks up a MIME type for the same extension through MimeTypeMap. Each field carries a FieldAlias
 * naming a column.
 */
package com.zentezo.component.externalscoped;

import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zentezo.component.externalscoped.annotations.FieldAlias;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

/**
 * @Description 文件对象结构.
 */
public final class FileTarget extends ScopedTarget {
    // title字段名称.
    @FieldAlias(value = "title")
    private final String title;
    // _display_name字段名称.
    @Nullable
    @FieldAlias(value = MediaStore.MediaColumns.DISPLAY_NAME)
    private String       displayName;
    // mime_type字段名称  由内部计算.
    @Nullable
    @JvmField
    @FieldAlias(value = MediaStore.MediaColumns.MIME_TYPE)
    public String        mimeType;

    public FileTarget(@Nullable String path, @Nullable String displayName) {
        super(path);
        this.displayName = displayName;
        // title is final and set only here. Later setDisplayName calls change displayName alone,
        // so the two can differ.
        this.title = displayName;
        // A null name is taken as "": no extension, so the Download folder and no MIME type.
        String name = this.displayName == null ? "" : this.displayName;
        setFolder(FileUtils2.getFolderForName(name));
        String extension = FileUtils2.getFileExtension(name);
        if (!TextUtils.isEmpty(extension)) {
            // Example: "song.mp3" gives extension "mp3", folder Music, and whatever type
            // MimeTypeMap maps "mp3" to. If there is no mapping, mimeType stays null.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(@Nullable String string) {
        this.displayName = string;
    }

    /** The file's name: its display name. */
    @Nullable
    public final String getFileName() {
        return this.displayName;
    }

}
