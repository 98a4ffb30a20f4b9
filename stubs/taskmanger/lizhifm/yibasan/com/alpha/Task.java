package taskmanger.lizhifm.yibasan.com.alpha;

/**
 * Stand-in for the 'alpha' startup-task library (not served by any registry). A named unit of
 * startup work that a Project runs once all its predecessors have finished: on the main looper
 * when built with executeOnMainThread, else on the Project's executor. processModel() 1 means
 * main process only (0, the default: every process); a task that is not enabled is skipped.
 */
public abstract class Task implements Runnable {

    static final int PROCESS_ALL = 0;
    static final int PROCESS_MAIN = 1;

    private final String name;
    private final boolean executeOnMainThread;
    private CompleteHandler completeHandler;

    public Task(String name) {
        this(name, false);
    }

    public Task(String name, boolean executeOnMainThread) {
        this.name = name;
        this.executeOnMainThread = executeOnMainThread;
    }

    @Override
    public abstract void run();

    String getName() {
        return name;
    }

    boolean isExecuteOnMainThread() {
        return executeOnMainThread;
    }

    public boolean isEnabled() {
        return true;
    }

    public int processModel() {
        return PROCESS_ALL;
    }

    public void setCompleteHandler(CompleteHandler completeHandler) {
        this.completeHandler = completeHandler;
    }

    CompleteHandler getCompleteHandler() {
        return completeHandler;
    }
}
