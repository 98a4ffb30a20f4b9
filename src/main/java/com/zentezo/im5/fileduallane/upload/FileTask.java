/*
 * Holds the state of one upload: its id, its source as a File or a byte array, its channel and
 * callback. It also holds the metadata that the upload-complete request reads: content type, MD5
 * and size. Separate slots hold data for OSS, AWS and a third lane called SL. FileUploadManager
 * creates each task, queues it and sets the cancel flag, and AbsUploader checks that flag before
 * it calls the callback.
 */
package com.zentezo.im5.fileduallane.upload;

import com.zentezo.im5.fileduallane.bean.AWSUploadData;
import com.zentezo.im5.fileduallane.bean.OSSUploadData;
import com.zentezo.im5.fileduallane.bean.SLUploadData;

import java.io.File;

public class FileTask {

    public static enum SourceType{
        TYPE_FILE,
        TYPE_DATA
    }

    /**
     * Ids come from a counter in FileUploadManager, and cancel(int) matches on this value.
     */
    private int taskId;
    private File upLoadFile;
    private byte[] upLoadFileData;
    private OnUploadCallback callback;
    private UploadChannel channel;
    private SourceType sourceType;
    private String contentType;
    private String fileMd5;
    private long fileSize;
    private OSSUploadData mOSSUploadData;
    private AWSUploadData mAWSUploadData;
    private SLUploadData mSLUploadData;
    /**
     * Set by FileUploadManager.cancel; once it is true, AbsUploader calls no more callbacks for
     * this task and the manager drops it instead of submitting it.
     */
    private boolean isCancel;

    /**
     * Leaves the byte array null; the constructors set no source type, content type, MD5 or size,
     * so these stay null or zero until their setters run.
     */
    public FileTask(int taskId,File file,UploadChannel channel,OnUploadCallback callback){
     this.taskId =taskId;
     this.upLoadFile =file;
     this.channel = channel;
     this.callback =callback;
    }

    /**
     * Leaves the File null; the other constructor is the reverse.
     */
    public FileTask(int taskId,byte[] upLoadFileData,UploadChannel channel,OnUploadCallback callback){
        this.taskId =taskId;
        this.upLoadFileData =upLoadFileData;
        this.channel = channel;
        this.callback =callback;
    }

    public AWSUploadData getAWSUploadData() {
        return mAWSUploadData;
    }

    public OnUploadCallback getCallback() {
        return callback;
    }

    public UploadChannel getChannel() {
        return channel;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public OSSUploadData getOSSUploadData() {
        return mOSSUploadData;
    }

    public SLUploadData getSLUploadData() {
        return mSLUploadData;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public int getTaskId() {
        return taskId;
    }

    public File getUpLoadFile() {
        return upLoadFile;
    }

    public byte[] getUpLoadFileData() {
        return upLoadFileData;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setAWSUploadData(AWSUploadData mAWSUploadData) {
        this.mAWSUploadData = mAWSUploadData;
    }

    public void setCallback(OnUploadCallback callback) {
        this.callback = callback;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setChannel(UploadChannel channel) {
        this.channel = channel;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setOSSUploadData(OSSUploadData mOSSUploadData) {
        this.mOSSUploadData = mOSSUploadData;
    }

    public void setSLUploadData(SLUploadData mSLUploadData) {
        this.mSLUploadData = mSLUploadData;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUpLoadFileData(byte[] upLoadFileData) {
        this.upLoadFileData = upLoadFileData;
    }
}
