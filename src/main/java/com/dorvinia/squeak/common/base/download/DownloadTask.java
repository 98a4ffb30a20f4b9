package com.dorvinia.squeak.common.base.download;

import java.io.File;

/**
 * One file for DownloadCenter to fetch: its address, the directory and file name it is saved
 * under, the directory of the partial file, and whether a partial file is resumed.
 */
public class DownloadTask {

    private final String url;
    private final String dir;
    private final String fileName;
    private final File tempDir;
    private final boolean resumable;

    private DownloadTask(Builder builder) {
        url = builder.url;
        dir = builder.dir;
        fileName = builder.fileName;
        tempDir = builder.tempDir;
        resumable = builder.resumable;
    }

    public String getUrl() {
        return url;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    /** The directory of the partial file; the target directory when none was given. */
    public File getTempDir() {
        return tempDir != null ? tempDir : (dir != null ? new File(dir) : null);
    }

    public boolean isResumable() {
        return resumable;
    }

    public static class Builder {
        private String url;
        private String dir;
        private String fileName;
        private File tempDir;
        private boolean resumable;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder tempDir(File tempDir) {
            this.tempDir = tempDir;
            return this;
        }

        public Builder resumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
