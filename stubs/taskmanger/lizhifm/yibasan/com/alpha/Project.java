package taskmanger.lizhifm.yibasan.com.alpha;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the 'alpha' startup-task library (not served by any registry). A graph of Tasks
 * built by name with Project.Builder (setProjectName, withTaskCreator, addTask = add a task,
 * after = after the named task(s), create = build).
 * start() runs each task once all its predecessors have finished (main-thread tasks on the main
 * looper, the others on a thread pool) and reports to the listeners (addOnProjectExecuteListener,
 * addMonitorCallback).
 */
public class Project {

    private static final String TAG = "alpha.Project";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "alpha-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String name;
    private final List<Node> nodes;
    private final List<OnProjectExecuteListener> listeners = new ArrayList<>();
    private final List<MonitorCallback> monitors = new ArrayList<>();
    private final Object lock = new Object();
    private int unfinished;
    private long startTime;

    private Project(String name, List<Node> nodes) {
        this.name = name;
        this.nodes = nodes;
    }

    public void addOnProjectExecuteListener(OnProjectExecuteListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public void addMonitorCallback(MonitorCallback callback) {
        synchronized (lock) {
            monitors.add(callback);
        }
    }

    public void start() {
        List<Node> ready = new ArrayList<>();
        synchronized (lock) {
            unfinished = nodes.size();
            startTime = SystemClock.uptimeMillis();
            for (Node node : nodes) {
                node.pending = node.predecessors.size();
                if (node.pending == 0) {
                    ready.add(node);
                }
            }
        }
        for (OnProjectExecuteListener listener : listeners()) {
            listener.onProjectStart();
        }
        if (nodes.isEmpty()) {
            finishProject();
            return;
        }
        for (Node node : ready) {
            schedule(node);
        }
    }

    private void schedule(final Node node) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                execute(node);
            }
        };
        if (node.task.isExecuteOnMainThread()) {
            new Handler(Looper.getMainLooper()).post(job);
        } else {
            EXECUTOR.execute(job);
        }
    }

    private void execute(final Node node) {
        final Task task = node.task;
        if (!task.isEnabled() || (task.processModel() == Task.PROCESS_MAIN && !isMainProcess())) {
            finishTask(node, 0);
            return;
        }
        final long begin = SystemClock.uptimeMillis();
        for (MonitorCallback monitor : monitors()) {
            monitor.onTaskStartTime(task.getName(), System.currentTimeMillis());
        }
        try {
            task.run();
        } catch (Throwable t) {
            Log.e(TAG, name + ": task " + task.getName() + " failed", t);
            finishTask(node, SystemClock.uptimeMillis() - begin);
            return;
        }
        CompleteHandler handler = task.getCompleteHandler();
        if (handler == null) {
            finishTask(node, SystemClock.uptimeMillis() - begin);
        } else {
            handler.whenComplete(new Runnable() {
                @Override
                public void run() {
                    finishTask(node, SystemClock.uptimeMillis() - begin);
                }
            });
        }
    }

    private void finishTask(Node node, long cost) {
        synchronized (lock) {
            if (node.finished) {
                return;
            }
            node.finished = true;
        }
        String taskName = node.task.getName();
        for (MonitorCallback monitor : monitors()) {
            monitor.onTaskFinishTime(taskName, System.currentTimeMillis());
            monitor.taskCostTime(taskName, cost);
        }
        for (OnProjectExecuteListener listener : listeners()) {
            listener.onTaskFinish(taskName);
        }
        List<Node> ready = new ArrayList<>();
        boolean last;
        synchronized (lock) {
            for (Node successor : node.successors) {
                if (--successor.pending == 0) {
                    ready.add(successor);
                }
            }
            last = --unfinished == 0;
        }
        for (Node successor : ready) {
            schedule(successor);
        }
        if (last) {
            finishProject();
        }
    }

    private void finishProject() {
        long cost = SystemClock.uptimeMillis() - startTime;
        for (MonitorCallback monitor : monitors()) {
            monitor.projectCostTime(cost);
        }
        for (OnProjectExecuteListener listener : listeners()) {
            listener.onProjectFinish();
        }
    }

    private List<OnProjectExecuteListener> listeners() {
        synchronized (lock) {
            return new ArrayList<>(listeners);
        }
    }

    private List<MonitorCallback> monitors() {
        synchronized (lock) {
            return new ArrayList<>(monitors);
        }
    }

    /** Secondary processes are named "package:suffix". */
    private static boolean isMainProcess() {
        String processName = Application.getProcessName();
        return processName == null || !processName.contains(":");
    }

    private static final class Node {
        final Task task;
        final Set<Node> predecessors = new LinkedHashSet<>();
        final Set<Node> successors = new LinkedHashSet<>();
        int pending;
        boolean finished;

        Node(Task task) {
            this.task = task;
        }
    }

    /**
     * Builds a Project from task names: addTask(name) adds the task the creator makes for that
     * name and makes it current; after makes the current task run after the named tasks (names
     * added later, or never, are made by the creator too).
     */
    public static class Builder {

        private String projectName = "Project";
        private ITaskCreator creator;
        private final Map<String, Set<String>> after = new LinkedHashMap<>();
        private String current;

        public Builder setProjectName(String name) {
            projectName = name;
            return this;
        }

        public Builder withTaskCreator(ITaskCreator taskCreator) {
            creator = taskCreator;
            return this;
        }

        public Builder addTask(String taskName) {
            if (!after.containsKey(taskName)) {
                after.put(taskName, new LinkedHashSet<String>());
            }
            current = taskName;
            return this;
        }

        public Builder after(String predecessor) {
            if (current == null) {
                throw new IllegalStateException("no task added before after(" + predecessor + ")");
            }
            after.get(current).add(predecessor);
            return this;
        }

        public Builder after(String... predecessors) {
            for (String predecessor : predecessors) {
                after(predecessor);
            }
            return this;
        }

        public Project create() {
            if (creator == null) {
                throw new IllegalStateException("no ITaskCreator set (withTaskCreator)");
            }
            Map<String, Node> byName = new LinkedHashMap<>();
            for (String taskName : after.keySet()) {
                node(byName, taskName);
            }
            for (Map.Entry<String, Set<String>> entry : after.entrySet()) {
                Node node = byName.get(entry.getKey());
                for (String predecessorName : entry.getValue()) {
                    Node predecessor = node(byName, predecessorName);
                    node.predecessors.add(predecessor);
                    predecessor.successors.add(node);
                }
            }
            checkAcyclic(byName);
            return new Project(projectName, new ArrayList<>(byName.values()));
        }

        private Node node(Map<String, Node> byName, String taskName) {
            Node node = byName.get(taskName);
            if (node == null) {
                node = new Node(creator.createTask(taskName));
                byName.put(taskName, node);
            }
            return node;
        }

        private static void checkAcyclic(Map<String, Node> byName) {
            Map<Node, Integer> pending = new LinkedHashMap<>();
            List<Node> ready = new ArrayList<>();
            for (Node node : byName.values()) {
                pending.put(node, node.predecessors.size());
                if (node.predecessors.isEmpty()) {
                    ready.add(node);
                }
            }
            int seen = 0;
            while (!ready.isEmpty()) {
                Node node = ready.remove(ready.size() - 1);
                seen++;
                for (Node successor : node.successors) {
                    int left = pending.get(successor) - 1;
                    pending.put(successor, left);
                    if (left == 0) {
                        ready.add(successor);
                    }
                }
            }
            if (seen != byName.size()) {
                throw new IllegalStateException("task dependencies form a cycle");
            }
        }
    }
}
