package com.dorvinia.lizhifm.weexsdk.download;

import java.io.File;

/**
 * One bundle download: the url, the folder the file goes to and the file's name there.
 */
public class WeexDownloadRequest {

    private final String url;
    private final File folder;
    private final String name;

    private WeexDownloadRequest(Builder builder) {
        this.url = builder.url;
        this.folder = builder.folder;
        this.name = builder.name;
    }

    public String getUrl() {
        return url;
    }

    public File getFolder() {
        return folder;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String url;
        private File folder;
        private String name;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public WeexDownloadRequest build() {
            return new WeexDownloadRequest(this);
        }
    }
}
