/*
 * Describes one download: the source URI, target folder, name and description, a scan flag, unzip
 * settings, an MD5 string and a permission flag, exposed only through getters. Callers usually
 * fill a Builder and call build(), which supplies a name derived from the URI when none was set.
 * The public constructor stores its arguments as given, with no defaulting.
 */
package com.dorvinia.lizhifm.download;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.download.utils.DownloadUtil;

import java.io.File;

public class DownloadRequest {

    /**
     * Defaults to true. The public constructor overwrites it, and only the private no-argument
     * constructor keeps this default.
     */
    private boolean withPermission = true;

    /** 下载目标的资源 */
    private String mUri;
    /** 下载保存目录 */
    private File     mFolder;
    /** 名称，如若没有设置，则选用downloadUri的filename作为名称 */
    private CharSequence mName;
    /**  Description */
    private CharSequence mDescription;
    /** 是否能用系统的下载管理器扫描到下载文件 */
    private boolean          mScannable;
    /**
     * The unzip flag and target directory are stored as given; neither constructor checks that
     * unzipDir is set when needUnzip is true.
     */
    private boolean needUnzip;
    private String unzipDir;
    /**
     * Stored exactly as passed and may be null; this class does no verification with it.
     */
    private String md5;

    private DownloadRequest() {

    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public File getFolder() {
        return mFolder;
    }

    public String getMd5() {
        return md5;
    }

    public CharSequence getName() {
        return mName;
    }

    public String getUnzipDir() {
        return unzipDir;
    }

    public String getUri() {
        return mUri;
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public boolean isScannable() {
        return mScannable;
    }

    public boolean isWithPermission() {
        return withPermission;
    }

    /**
     * Bypasses the Builder, so a null or empty name stays as given and gets no URI-derived
     * default.
     */
    public DownloadRequest(String uri, File folder, CharSequence name, CharSequence description, boolean scannable, boolean needUnzip, String unzipDir, String md5, boolean withPermission) {
        mUri = uri;
        mFolder = folder;
        mName = name;
        mDescription = description;
        mScannable = scannable;
        this.needUnzip = needUnzip;
        this.unzipDir = unzipDir;
        this.md5 = md5;
        this.withPermission = withPermission;
    }

    /**
     * 赋值时构造
     */
    public static class Builder {
        private String mUri;
        private File mFolder;
        private CharSequence mName;
        private CharSequence mDescription;
        private boolean          mScannable;
        private boolean   needUnzip;
        private String   unzipDir;
        private String   md5;
        /**
         * Starts as true like the request field, so build() passes true unless
         * setWithPermission(false) was called.
         */
        private boolean withPermission = true;

        /**
         * Returns void, unlike the other setters, so it cannot be chained and must be called as a
         * separate statement.
         */
        public void setWithPermission(boolean withPermission) {
            this.withPermission = withPermission;
        }

        public Builder setUri(String val) {
            this.mUri = val;
            return this;
        }

        public Builder setFolder(File val) {
            this.mFolder = val;
            return this;
        }

        public Builder setName(CharSequence val) {
            this.mName = val;
            return this;
        }

        public Builder setDescription(CharSequence val) {
            this.mDescription = val;
            return this;
        }

        public Builder setScannable(boolean val) {
            this.mScannable = val;
            return this;
        }

        public Builder setNeedUnzip(boolean val) {
            this.needUnzip = val;
            return this;
        }

        public Builder setUnzipDir(String val) {
            this.unzipDir = val;
            return this;
        }

        public Builder setMd5(String val) {
            this.md5 = val;
            return this;
        }

        public DownloadRequest build() {
            BlockTracer2.begin(47475);
            // The empty check covers both null and zero length. It assigns the Builder's own
            // mName, so a later build() on the same Builder keeps the derived name even after
            // setUri changes the URI, unless setName is called again.
            if (TextUtils.isEmpty(mName)) { mName = DownloadUtil.getNameByUrl(mUri); }
            DownloadRequest request = new DownloadRequest(mUri,
                    mFolder,
                    mName,
                    mDescription,
                    mScannable,
                    needUnzip,
                    unzipDir,
                    md5,
                    withPermission);
            BlockTracer2.end(47475);
            return request;
        }
    }

}
