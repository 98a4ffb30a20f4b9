package com.zentezo.im5.fileduallane.upload;

import com.zentezo.im5.fileduallane.base.CommEvent;
import com.zentezo.im5.fileduallane.base.EventObserver;

/** Picks the pipe for a file task and runs it, telling the observer when the task is done. */
public interface IProlicyMaker {
    void submit(FileTask task, EventObserver<CommEvent> observer);
}
