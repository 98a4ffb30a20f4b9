package com.dorvinia.lizhifm.lzlogan.upload.callback;

/**
 * 获取上传进度的接口
 */
public interface ILogzUploadListener {

    /**
     * 开始上传日志文件
     */
    void onLogUploadStart( String syncId ,int type , String tag,String fileName);

    /**
     * 上传了日志文件成功
     */
    void onLogUploadSuccess(  String syncId,int type , String tag ,String fileName);

    /**
     * 上传日志文件失败的回调
     */
    void onLogUploadFailure( String syncId ,int type , String tag ,String fileName, String error);


}
