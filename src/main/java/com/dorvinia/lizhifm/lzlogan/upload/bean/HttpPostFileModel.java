/*
 * Holds the description of one log-file upload as plain mutable fields: retry count, priority,
 * tag, name, upload task id, the file as a Uri, an int type, the full upload URL and tId. The
 * nested Builder gathers the same nine values through chained setters, and build() copies them
 * into a new model. Callers can build once and still change the model later through its own
 * setters.
 */
package com.dorvinia.lizhifm.lzlogan.upload.bean;

import android.net.Uri;

public class HttpPostFileModel {

    // 重试次数
    private int retry;
    // 优先级
    private int priority;
    // tag（日志标签）
    private String tag;
    private String name;
    // 上传任务Id
    private String syncId;
    //文件
    private Uri logFile;
    private int type;
    //logan 日志上传完整路径地址
    private String httpUrl;
    /**
     * Read and written through getTid and setTid, whose capitalisation differs from the field
     * name, so search for both spellings when renaming.
     */
    private String tId;

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public Uri getLogFile() {
        return logFile;
    }

    public void setLogFile(Uri logFile) {
        this.logFile = logFile;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTid() {
        return tId;
    }

    public void setTid(String tId) {
        this.tId = tId;
    }

    /**
     * Each setter overwrites its field and returns this so that calls can be chained. The same
     * Builder can be reused to produce several models.
     */
    public final static class Builder {
        private String tag;
        // tag（日志标签）

        private int retry;
        //重试次数

        private int priority;
        //优先级

        private String httpUrl;
        //logan 日志上传完整路径地址

        private String name;
        //上传文件名称

        private String syncId;
        //上传任务Id

        private Uri logFile;

        private String tId;

        private int type;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTid(String tId) {
            this.tId = tId;
            return this;
        }

        public Builder setLogFile(Uri logFile) {
            this.logFile = logFile;
            return this;
        }

        public Builder setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRetry(int retry) {
            this.retry = retry;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSyncId(String syncId) {
            this.syncId = syncId;
            return this;
        }

        /**
         * Creates a fresh model on every call and copies all nine fields through the model's
         * setters. Any value never set stays at its Java default: 0 for the ints and null for tag,
         * name, syncId, httpUrl, logFile and tId. For example, a model built without setRetry
         * reports getRetry() == 0.
         */
        public HttpPostFileModel build() {
            HttpPostFileModel model = new HttpPostFileModel();
            model.setType(this.type);
            model.setTag(this.tag);
            model.setLogFile(this.logFile);
            model.setHttpUrl(this.httpUrl);
            model.setRetry(this.retry);
            model.setName(this.name);
            model.setPriority(this.priority);
            model.setSyncId(this.syncId);
            model.setTid(this.tId);
            return model;
        }
    }

}
