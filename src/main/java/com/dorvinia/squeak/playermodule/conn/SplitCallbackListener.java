/*
 * Callbacks that a SplitTask makes as its download moves through connect, read, retry, finish and
 * error. SplitTask locks on the listener for each call and skips the call once cancel has cleared
 * it. The STEP constants are the values passed to notifyConnectStep.
 */
package com.dorvinia.squeak.playermodule.conn;

import android.os.Bundle;

public interface SplitCallbackListener {
	public int STEP_START_CONNECT_URL = 1;
	public int STEP_CONNECTED_TO_URL = 2;
	public int STEP_START_READ_DATA = 3;
	
	void notifyFinish(SplitTask splitTask, int type, int errCode, Bundle bundle);
	void notifyError(SplitTask splitTask, int errType, int errCode, Bundle bundle);
	void notifyConnectStep(SplitTask splitTask, int step);
	void notifyRetryCount(SplitTask splitTask, int retryCount);
	boolean receiveData(SplitTask splitTask, Bundle bundle, byte[] data);
	boolean notifyBufferPos(SplitTask splitTask, Bundle bundle, long startPos, long endPos);
	boolean notifyTotalSize(SplitTask splitTask, long size);
}
