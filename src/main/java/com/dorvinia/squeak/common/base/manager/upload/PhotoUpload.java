/*
 * Upload task that sets its inherited mediaType to 0 when it is constructed.
 */
package com.dorvinia.squeak.common.base.manager.upload;

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

/**
 * 照片上传任务
 */
public class PhotoUpload extends BaseUpload {

    public PhotoUpload() {
        mediaType = 0;
    }
}
