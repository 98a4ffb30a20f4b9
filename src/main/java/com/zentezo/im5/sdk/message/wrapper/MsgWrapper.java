/*
 * Contract for a message send task: it takes a callback, builds the request and handles the task's
 * end.
 */
package com.zentezo.im5.sdk.message.wrapper;

import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.zentezo.im5.sdk.task.TaskBuilder2;

public interface MsgWrapper extends OnTaskEnd {

  void setCallback(MessageCallback callback);

  TaskBuilder2 buildRequest();

}
