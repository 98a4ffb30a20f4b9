/*
 * A singleton that takes upload requests, queues them and submits each one to TaskPolicyMaker on a
 * handler thread. Each upLoad overload gives the task a new id, calls onStart and adds the task to
 * the waiting queue. It then posts TYPE_UPLOAD, whose handler moves tasks from the waiting queue
 * to the running queue and submits them. The manager receives its own events: a
 * TYPE_UPLOAD_COMPLETE event removes the task from the running queue and pumps the waiting queue
 * again. cancel(int) marks the matching task and removes it from either queue.
 */
package com.zentezo.im5.fileduallane.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zentezo.im5.fileduallane.aws.AWSImpl;
import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.Configure;
import com.zentezo.im5.fileduallane.base.EventObserver;
import com.zentezo.im5.fileduallane.oss.OSSConfigure;
import com.zentezo.im5.fileduallane.oss.OSSImpl;
import com.zentezo.im5.fileduallane.utils.CommUtils;
import com.zentezo.im5.mlog.Logs;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUploadManager implements IUploader,EventObserver<CommEvent>{
    private static String TAG = "IM5_FILEDUALLANE.FileUploadManager";
    private final int TYPE_UPLOAD = 0x100;
    private final int TYPE_CANCEL_UPLOAD = TYPE_UPLOAD + 1;
    private Handler taskHandle;
    /**
     * When false, its default, each pass submits every waiting task; when true, each pass submits
     * at most one.
     */
    private boolean isSerial;
    private ConcurrentLinkedQueue<FileTask> watingQueue =new ConcurrentLinkedQueue<FileTask>();
    private ConcurrentLinkedQueue<FileTask> runningQueue =new ConcurrentLinkedQueue<FileTask>();
    private static volatile FileUploadManager  transferManager;

    private FileUploadManager(){
        initHandle();
    }

    // Strips a "file:" URI prefix, leaving a plain absolute path.
    private String checkFilePath(final String filePath) {
        String path = filePath;
        if (path.contains("file:///")) {
            path = path.replace("file://", "");
        } else if (path.contains("file://")) {
            path = path.replace("file:/", "");
        } else if (path.contains("file:/")) {
            path = path.replace("file:", "");
        }
        return path;
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance. If construction
     * throws, the exception is logged and null may be returned.
     */
    public  static FileUploadManager getInstance(){
        try {
            if (transferManager == null) {
                synchronized (FileUploadManager.class) {
                    if (transferManager == null) {
                        transferManager = new FileUploadManager();
                    }
                }
            }
        }catch (Exception exp){
         Logs.e(TAG,"getInstance() Exception:"+exp.getMessage());
        }
        return transferManager;
    }


    /**
     * Static and starting at 0, so the first task id is 1; the ids the upLoad overloads return are
     * never -1.
     */
    private static AtomicInteger taskIdCounter = new AtomicInteger(0);
    private int getTaskId(){
        return taskIdCounter.incrementAndGet();
    }

    /**
     * Cancelled tasks taken from the waiting queue are dropped and not moved to the running queue.
     * This runs on the handler's thread from a message, but onEvent also calls it directly on
     * whatever thread reports completion.
     */
    private void handleTask(){

        if(isSerial){

            FileTask task = watingQueue.poll();
            if(task !=null){

                if(task.isCancel()){

                }else{
                    runningQueue.add(task);
                    new TaskPolicyMaker().submit(task,this);
                }

            }
        }else{
            for(FileTask task = watingQueue.poll();task !=null;task = watingQueue.poll()){
                if(task.isCancel()){

                }else{
                    runningQueue.add(task);
                    new TaskPolicyMaker().submit(task,this);
                }

            }
        }
    }

    private void initHandle(){

        // On a background thread, a new looper thread is started and this waits until it has
        // created taskHandle.
        if(Looper.myLooper() == Looper.getMainLooper()){
            prepareHandle();
            Logs.e(TAG,"handler init in main thread");
        }else{
            final CountDownLatch handleReady = new CountDownLatch(1);
            Thread handleThread=new Thread(){

                public void run() {
                    Looper.prepare();
                    prepareHandle();
                    handleReady.countDown();
                    Looper.loop();
                }

            };
            handleThread.start();
            boolean interrupted = false;
            // Waits until the new thread has created taskHandle, so no message is posted to a null
            // handler. An interrupt does not end the wait early: it is recorded and set again on
            // the thread afterwards.
            while (handleReady.getCount() > 0) {
                try {
                    handleReady.await();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            Logs.e(TAG,"handler init in Sub thread");
        }
    }

    private void notifyExecute(){

        if(isSerial){
            // Both branches post the same message; how many tasks start is decided in handleTask.
            taskHandle.sendEmptyMessage(TYPE_UPLOAD);
        }else{
            taskHandle.sendEmptyMessage(TYPE_UPLOAD);
        }
    }

    private void prepareHandle(){
        // The no-argument Handler binds to the looper of the thread that calls prepareHandle,
        // which is either the main thread or the thread started in initHandle.
        taskHandle =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                int type =msg.what;
                Logs.i(TAG,"handleMessage() type="+type);

                if(msg.what ==TYPE_UPLOAD){

                    handleTask();
                }
            }
        };
    }

    /**
     * First asks the OSS and AWS implementations to cancel by id, then marks and removes the
     * matching task in each queue. onCancel can run twice if the task is found in both queues.
     */
    @Override
    public void cancel(int taskId) {
        OSSImpl.cancel(taskId);
        AWSImpl.cancel(taskId);

        for(FileTask fileTask : watingQueue){
            if(fileTask.getTaskId() ==taskId){
                fileTask.setCancel(true);
                watingQueue.remove(fileTask);
                if(fileTask.getCallback()!=null){
                    fileTask.getCallback().onCancel();
                }
                break;
            }
        }
        for(FileTask fileTask : runningQueue){
            if(fileTask.getTaskId() ==taskId){
                fileTask.setCancel(true);
                runningQueue.remove(fileTask);
                if(fileTask.getCallback()!=null){
                    fileTask.getCallback().onCancel();
                }
                break;
            }
        }
    }

    @Override
    public void init(final Context context, Configure conf) {
        CommUtils.setContext(context);
        OSSConfigure.Builder ossConfigBuilder =new OSSConfigure.Builder();
        ossConfigBuilder.setContext(context);
        OSSImpl.setOSSConfig(ossConfigBuilder.build());
    }

    @Override
    public int upLoad(final String filePath, final String contentType, UploadChannel channel, OnUploadCallback callback) {

        int taskId =-1;
        if(TextUtils.isEmpty(filePath)){
            throw new RuntimeException("upload file path can not to be empty");
        }else{
            taskId =getTaskId();
            if (callback != null) {
                callback.onStart(taskId);
            }

            FileTask fileTask = new FileTask(taskId, new File(checkFilePath(filePath)), channel, callback);
            fileTask.setContentType(contentType);
            watingQueue.add(fileTask);
            notifyExecute();
        }
        return taskId;
    }

    @Override
    public int upLoad(File file, final String contentType, UploadChannel channel, OnUploadCallback callback) {

        int taskId =-1;
        if(file == null){
            throw new RuntimeException("upload file can not to be null");
        }else{
            taskId =getTaskId();
            if (callback != null) {
                callback.onStart(taskId);
            }
            FileTask fileTask = new FileTask(taskId, file, channel, callback);
            fileTask.setContentType(contentType);

            watingQueue.add(fileTask);

            notifyExecute();
        }
        return taskId;

    }

    @Override
    public int upLoad(final byte[] data, final String contentType, UploadChannel channel, OnUploadCallback callback) {
        int taskId =-1;
        if(data == null || data.length <=0){
            throw new RuntimeException("upload file path can not to null");
        }else{
            taskId =getTaskId();
            if (callback != null) {
                callback.onStart(taskId);
            }
            FileTask fileTask = new FileTask(taskId, data, channel, callback);
            fileTask.setContentType(contentType);
            watingQueue.add(fileTask);

            notifyExecute();
        }
        return taskId;
    }


    @Override
    public void onEvent(CommEvent event) {
        if(event == null){
            return;
        }

        FileTask fileTask =null;
        Object eventObj = event.evnetObj[0];
        if(eventObj instanceof FileTask){
            fileTask = (FileTask) eventObj;
        }

        if(event.type == CommEvent.EventType.TYPE_UPLOAD_COMPLETE){

           // Removing the task frees its place, and the pass that follows can start waiting tasks
           // in serial mode.
           boolean result = runningQueue.remove(fileTask);
            handleTask();
           Logs.e(TAG,"fileTask remove result="+result+" ,taskId="+fileTask.getTaskId());
        }
    }
}
