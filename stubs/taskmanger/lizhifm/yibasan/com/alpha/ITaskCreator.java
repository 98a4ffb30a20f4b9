package taskmanger.lizhifm.yibasan.com.alpha;

/**
 * Stand-in for the 'alpha' startup-task library (not served by any registry): builds the Task
 * for a name given to Project.Builder.
 */
public interface ITaskCreator {
    Task createTask(String taskName);
}
