package taskmanger.lizhifm.yibasan.com.alpha;

/**
 * Stand-in for the 'alpha' startup-task library (not served by any registry): timing of a
 * Project's tasks (start and finish time stamps, cost per task, cost of the whole Project), in ms.
 */
public interface MonitorCallback {
    void onTaskStartTime(String name, long timeStamp);

    void onTaskFinishTime(String name, long timeStamp);

    void taskCostTime(String taskName, long costTime);

    void projectCostTime(long costTime);
}
