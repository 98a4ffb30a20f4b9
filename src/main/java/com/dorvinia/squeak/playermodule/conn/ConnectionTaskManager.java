/*
 * Contract for a component that takes download tasks built from a RequestMsg and controls each one
 * by its index: pause, resume, running check, removal, or clearing all.
 */
package com.dorvinia.squeak.playermodule.conn;

public interface ConnectionTaskManager {
	public int addCommnTask(RequestMsg request, int taskId, long fileSize, 
			String md5, SplitCallbackListener splitListener, 
			SplitTask.NeedCheckNetworkInterface needCheckNetworkInterface);
	public void pauseTask(int index);
	public void resumeTask(int index);
	public boolean isRunningTask(int index);
	public void removeTask(int index);
	public void clear();
	public void resume();
}
