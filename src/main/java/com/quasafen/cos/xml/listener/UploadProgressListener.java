package com.quasafen.cos.xml.listener;

import com.quasafen.upload.core.common.QCloudProgressListener;

/**
 * 上传进度监听接口
 */

public interface UploadProgressListener extends QCloudProgressListener {

}
