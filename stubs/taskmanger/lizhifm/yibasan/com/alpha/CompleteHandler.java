package taskmanger.lizhifm.yibasan.com.alpha;

/**
 * Stand-in for the 'alpha' startup-task library (not served by any registry). A Task that is
 * given one with setCompleteHandler finishes when complete() is called, not when run() returns.
 */
public class CompleteHandler {

    private boolean completed;
    private Runnable onComplete;

    public void complete() {
        Runnable callback;
        synchronized (this) {
            if (completed) {
                return;
            }
            completed = true;
            callback = onComplete;
        }
        if (callback != null) {
            callback.run();
        }
    }

    /** Called by the Project: runs callback once complete() has been (or is later) called. */
    void whenComplete(Runnable callback) {
        boolean runNow;
        synchronized (this) {
            onComplete = callback;
            runNow = completed;
        }
        if (runNow) {
            callback.run();
        }
    }
}
