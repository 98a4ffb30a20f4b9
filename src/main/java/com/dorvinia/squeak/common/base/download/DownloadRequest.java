/*
 * Describes one download: source URI, target folder, display name and description, whether it can
 * be scanned, an id, an MD5 value, and whether and where to unzip it. Callers fill the nested
 * Builder and call build, which passes its fields to the public constructor. After construction,
 * only the unzip directory, id, unzip flag and MD5 can be changed through setters.
 */
package com.dorvinia.squeak.common.base.download;

import java.io.File;

public class DownloadRequest {

    private String mUri;

    private File mFolder;

    private CharSequence mName;

    private CharSequence mDescription;

    private boolean mScannable;


    private long mId;

    private String mUnzipDir;
    private boolean mNeedUnzip;

    private String mMd5;

    /**
     * The argument order puts unzipDir before id and needUnzip, which differs from the field
     * order, so positional calls must follow this signature.
     */
    public DownloadRequest(String uri, File folder, CharSequence name,
                           CharSequence description, boolean scannable,
                           String unzipDir, long id, boolean needUnzip, String md5) {
        mUri = uri;
        mFolder = folder;
        mName = name;
        mDescription = description;
        mScannable = scannable;
        mUnzipDir = unzipDir;
        mId = id;
        mNeedUnzip = needUnzip;
        mMd5 = md5;
    }

    /**
     * Keeps other classes from creating a request with no arguments.
     */
    private DownloadRequest() {}

    public String getUri() {
        return mUri;
    }

    public File getFolder() {
        return mFolder;
    }

    public CharSequence getName() {
        return mName;
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public boolean isScannable() {
        return mScannable;
    }

    public String getUnzipDir() {
        return mUnzipDir;
    }

    public void setUnzipDir(String mUnzipDir) {
        this.mUnzipDir = mUnzipDir;
    }

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public boolean isNeedUnzip() {
        return mNeedUnzip;
    }

    public void setNeedUnzip(boolean mNeedUnzip) {
        this.mNeedUnzip = mNeedUnzip;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String mMd5) {
        this.mMd5 = mMd5;
    }

    /**
     * Each setter returns the same builder, so calls can be chained; any field that is never set
     * reaches build as null, false or 0.
     */
    public static class Builder {

        private String mUri;

        private File mFolder;

        private CharSequence mName;

        private CharSequence mDescription;

        private boolean mScannable;

        private long mId;

        private String mUnzipDir;
        private boolean mNeedUnzip;

        private String mMd5;


        public Builder setUri(String uri) {
            this.mUri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            this.mFolder = folder;
            return this;
        }

        public Builder setName(CharSequence name) {
            this.mName = name;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.mDescription = description;
            return this;
        }

        public Builder setScannable(boolean scannable) {
            this.mScannable = scannable;
            return this;
        }

        public Builder setId(long id) {
            this.mId = id;
            return this;
        }
        public Builder setMd5(String md5) {
            this.mMd5 = md5;
            return this;
        }
        public Builder setNeedUnzip(boolean needUnzip) {
            this.mNeedUnzip = needUnzip;
            return this;
        }

        public Builder setUnzipDir(String unzipDir) {
            this.mUnzipDir = unzipDir;
            return this;
        }

        public DownloadRequest build() {
            // The arguments are in the constructor's order, with unzipDir ahead of id; every call
            // to build creates a new request from the current builder values.
            return new DownloadRequest(mUri, mFolder, mName, mDescription, mScannable, mUnzipDir, mId, mNeedUnzip, mMd5);
        }
    }
}
