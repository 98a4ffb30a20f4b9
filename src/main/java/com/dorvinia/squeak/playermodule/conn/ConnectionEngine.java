/*
 * Singleton front end that gives out task ids, builds CommonSplitTasks and passes control calls to
 * the ConnectionHelpr queue. Callers reach it through getTaskManager, and every manager method
 * except addCommnTask only forwards by id to ConnectionHelpr.
 */
package com.dorvinia.squeak.playermodule.conn;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * @brief queues the http connection tasks
 */
public class ConnectionEngine {
    private static ConnectionEngine instance;

    private final ConnectionTaskManager taskManager = new ConnectionTaskManager() {

        /**
         * here we added all of the CommonSplitTasks!
         */
        @Override
        public int addCommnTask(RequestMsg requestMsg, int priority, long seek,
                                String tmpfilePath, SplitCallbackListener listerner, SplitTask.NeedCheckNetworkInterface needCheckNetworkInterface) {
            // The same id goes into the request and the task, and is returned so the caller can
            // later pause, resume or remove the task.
            int id = ConnectionEngine.this.getId();
            requestMsg.setId(id);
            CommonSplitTask task = new CommonSplitTask(ApplicationContext.getContext(), requestMsg, seek,
                    tmpfilePath, listerner, needCheckNetworkInterface);
            task.setTaskPriority(priority);
            task.setTaskId(id);
            Ln.e("ConnectionService index%d=, url = %s", id, requestMsg.getUrl());
            ConnectionHelpr.getInstance().addTask(task);
            return id;
        }


        @Override
        public void clear() {
            ConnectionHelpr.getInstance().clear();
        }

        @Override
        public void removeTask(int id) {
            ConnectionHelpr.getInstance().removeTaskById(id);
        }

        @Override
        public boolean isRunningTask(int id) {
            return ConnectionHelpr.getInstance().isRunningTask(id);
        }

        @Override
        public void resume() {
            ConnectionHelpr.getInstance().recover();
        }

        @Override
        public void pauseTask(int id) {
            ConnectionHelpr.getInstance().pauseTask(id);
        }

        @Override
        public void resumeTask(int id) {
            ConnectionHelpr.getInstance().resumeTask(id);
        }

    };

    private int globalId;

    private ConnectionEngine() {
        Ln.d("HttpEngine", "new HttpEngine");
        // Touching ConnectionHelpr here creates it, which starts its loop thread and handler
        // thread before any task is added.
        ConnectionHelpr.getInstance();
        globalId = 0;
    }

    public static ConnectionEngine getInstance() {
        if (instance == null) {
            instance = new ConnectionEngine();
        }
        return instance;
    }

    /**
     * Ids start at 1 and rise by one per task. When the counter reaches Integer.MAX_VALUE, the
     * next call resets it and returns 1 again. The monitor stops two concurrent callers from
     * getting the same id.
     */
    private int getId() {
        synchronized (this) {
            if (globalId >= Integer.MAX_VALUE) {
                globalId = 0;
            }
            return ++globalId;
        }
    }

    public ConnectionTaskManager getTaskManager() {
        return taskManager;
    }


}
