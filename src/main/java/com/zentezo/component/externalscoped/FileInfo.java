package com.zentezo.component.externalscoped;

import android.net.Uri;

/**
 * A file found by a scoped-storage query: its name, the name of the folder (bucket) holding it,
 * that folder's path, its Uri and its length in bytes.
 */
public class FileInfo {

    private final String name;
    private final String bucketName;
    private final String path;
    private final Uri uri;
    private final long length;

    public FileInfo(String name, String bucketName, String path, Uri uri, long length) {
        this.name = name;
        this.bucketName = bucketName;
        this.path = path;
        this.uri = uri;
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public long getLength() {
        return length;
    }
}
