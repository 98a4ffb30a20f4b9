package com.quasafen.cos.xml.listener;

import com.quasafen.cos.xml.model.object.UploadCertInfo;

/**
 * 上传凭证信息提供者
 */
public interface UpLoadCertInfoProvider {
    /**
     * 刷新上传凭证信息
     */
    UploadCertInfo refreshUploadCertInfo();
}
