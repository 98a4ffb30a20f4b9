/*
 * Asks for an upload id for the given task.
 */
package com.zentezo.im5.fileduallane.upload;

public interface IRequstUpload {
    void requestUploadId(FileTask fileTask);
}
