package com.zentezo.im5.fileduallane.aws;

import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.EventObserver;
import com.zentezo.im5.fileduallane.network.INetworkAdapter;
import com.zentezo.im5.fileduallane.upload.FileTask;

/**
 * The AWS S3 upload pipe. The S3 client and its service can't be had here, so a task given to this
 * pipe fails at once (the callback's onFail) and is reported done to the observer, which frees its
 * slot; cancel has nothing to stop.
 */
public class AWSImpl implements INetworkAdapter {

    public static void cancel(int taskId) {
    }

    @Override
    public void dispatch(FileTask task, EventObserver<CommEvent> observer) {
        if (task.getCallback() != null) {
            task.getCallback().onFail(4, -1, "AWS S3 upload is not available");
        }
        if (observer != null) {
            observer.onEvent(new CommEvent(CommEvent.EventType.TYPE_UPLOAD_COMPLETE, task));
        }
    }
}
