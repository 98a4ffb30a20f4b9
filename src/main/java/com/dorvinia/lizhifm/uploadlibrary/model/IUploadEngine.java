/*
 * Lists the operations every upload engine supplies. The queue field is an interface constant,
 * implicitly public static final, so one list is shared by all implementations.
 */
package com.dorvinia.lizhifm.uploadlibrary.model;

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.util.LinkedList;

/**
 * 上传引擎相关的抽像接口，具体的上传必须实现相关方法。
 */
public interface IUploadEngine {
    //待上传的队列
    LinkedList<BaseUpload> mUploadWaitingQueue = new LinkedList<>();

    void upload(BaseUpload baseUpload);

    void pause(BaseUpload baseUpload);

    void cancel(BaseUpload baseUpload, boolean delete);

    void stop(BaseUpload baseUpload);

    void removeUpload(BaseUpload baseUpload);
}
