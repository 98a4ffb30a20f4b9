package taskmanger.lizhifm.yibasan.com.alpha;

/**
 * Stand-in for the 'alpha' startup-task library (not served by any registry): told when a
 * Project starts, when each of its tasks finishes (by task name) and when the whole Project ends.
 */
public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
