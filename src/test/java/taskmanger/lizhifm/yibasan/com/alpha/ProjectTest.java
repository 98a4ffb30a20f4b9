package taskmanger.lizhifm.yibasan.com.alpha;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The startup-task graph stand-in: a task runs only after all its predecessors finished, a task
 * with a CompleteHandler finishes on complete(), main-thread tasks run on the main looper, and the
 * project listener hears start, every task and finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class ProjectTest {

    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    private class NamedTask extends Task {
        NamedTask(String name, boolean main) {
            super(name, main);
        }

        @Override
        public void run() {
            if (getName().equals("Ui")) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
            }
            ran.add(getName());
        }
    }

    @Test
    public void runsTasksInDependencyOrderAndReportsToListeners() throws Exception {
        final CompleteHandler slowDone = new CompleteHandler();
        ITaskCreator creator = new ITaskCreator() {
            @Override
            public Task createTask(String taskName) {
                if ("Slow".equals(taskName)) {
                    Task slow = new NamedTask(taskName, false);
                    slow.setCompleteHandler(slowDone);
                    return slow;
                }
                return new NamedTask(taskName, "Ui".equals(taskName));
            }
        };
        Project.Builder builder = new Project.Builder();
        builder.m("test");
        builder.n(creator);
        builder.a("First");
        builder.a("Slow").d("First");
        builder.a("Ui").d("First");
        builder.a("Last").f("Slow", "Ui");
        Project project = builder.create();

        final List<String> finished = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch projectDone = new CountDownLatch(1);
        final boolean[] started = new boolean[1];
        project.a(new OnProjectExecuteListener() {
            @Override
            public void onProjectStart() {
                started[0] = true;
            }

            @Override
            public void onTaskFinish(String taskName) {
                finished.add(taskName);
            }

            @Override
            public void onProjectFinish() {
                projectDone.countDown();
            }
        });
        project.start();
        assertTrue(started[0]);

        // Ui waits on the main looper; Slow waits for complete(); Last must not run before both.
        waitFor("Slow");
        idleUntil("Ui");
        Thread.sleep(50);
        assertFalse(ran.contains("Last"));
        slowDone.complete();
        assertTrue(projectDone.await(5, TimeUnit.SECONDS));

        assertEquals("First", ran.get(0));
        assertEquals("Last", ran.get(ran.size() - 1));
        assertEquals(4, finished.size());
        assertEquals("Last", finished.get(3));
    }

    @Test(expected = IllegalStateException.class)
    public void rejectsACycle() {
        Project.Builder builder = new Project.Builder();
        builder.n(new ITaskCreator() {
            @Override
            public Task createTask(String taskName) {
                return new NamedTask(taskName, false);
            }
        });
        builder.a("A").d("B");
        builder.a("B").d("A");
        builder.create();
    }

    private void waitFor(String name) throws InterruptedException {
        for (int i = 0; i < 500 && !ran.contains(name); i++) {
            Thread.sleep(10);
        }
        assertTrue(name + " ran", ran.contains(name));
    }

    private void idleUntil(String name) throws InterruptedException {
        for (int i = 0; i < 500 && !ran.contains(name); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(name + " ran", ran.contains(name));
    }
}
