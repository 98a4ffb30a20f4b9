package com.zentezo.im5.fileduallane.network;

import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.EventObserver;
import com.zentezo.im5.fileduallane.upload.FileTask;

/** One upload pipe (short link, OSS, S3): uploads a file task and tells the observer when it is done. */
public interface INetworkAdapter {
    void dispatch(FileTask task, EventObserver<CommEvent> observer);
}
