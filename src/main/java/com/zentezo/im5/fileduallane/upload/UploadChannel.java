/*
 * Lists the upload channels a task can ask for, each carrying an integer code returned by
 * sgetType.
 */
package com.zentezo.im5.fileduallane.upload;

public enum UploadChannel {
    DEFAULT(1),
    OSS(2),
    AWS(3),
    ALL(99);

    private int type;

    UploadChannel(int type) {
        this.type = type;
    }

    public int sgetType(int type) {
        return this.type;
    }
}
