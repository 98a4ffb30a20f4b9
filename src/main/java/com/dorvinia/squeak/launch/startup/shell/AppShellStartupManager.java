/*
 * Runs the app shell startup in three stages. First, a fixed list of main tasks runs one after
 * another on the calling thread. Next, the registry builds a task Project and starts it. Finally,
 * the caller blocks until every barrier task has reported finishing. The single INSTANCE is
 * registered as both the Project's execute listener and its timing callback: onTaskFinish counts
 * down the barrier latch and taskCostTime adds up per-task times. Static fields hold the timings,
 * the barrier name set and the latch shared between startupAppShell and those callbacks. The latch
 * is created before project.start so that early finish events are counted.
 */
package com.dorvinia.squeak.launch.startup.shell;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.guild.home.manager.BadgeManager;
import com.dorvinia.squeak.monitor.task.TaskTimingCallback;
import com.dorvinia.squeak.startup.process.ProcessStateChecker;

import org.jetbrains.annotations.Nullable;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.JvmStatic;

import taskmanger.lizhifm.yibasan.com.alpha.OnProjectExecuteListener;
import taskmanger.lizhifm.yibasan.com.alpha.Project;

public final class AppShellStartupManager extends TaskTimingCallback implements OnProjectExecuteListener {

   /**
    * Sum of costTime over all named tasks reported since the last onProjectStart; onProjectFinish
    * logs it.
    */
   private static long taskTotalCostTime;
   /**
    * Wall-clock milliseconds spent running the main tasks inline; it first holds the start
    * timestamp, then is replaced by the elapsed time.
    */
   private static long mainTaskCostTime;
   /**
    * Part of the task cost that came from tasks whose name is in barrierTaskNames.
    */
   private static long barrierTaskCostTime;
   /**
    * Barrier task names from the registry, set only when the user is logged in; onTaskFinish and
    * taskCostTime check membership against it.
    */
   private static Set<String> barrierTaskNames;
   /**
    * Starts at the number of barrier names, or 0 when the registry returns null, in which case
    * await returns at once.
    */
   private static CountDownLatch barrierLatch;

   /**
    * Single shared instance; the private constructor keeps it the only one.
    */
   public final static AppShellStartupManager INSTANCE = new AppShellStartupManager();

   private AppShellStartupManager() {
      super(ShellLogTags.SHELL_COST_TAG);
   }

   /**
    * Blocks the caller until the barrier latch reaches zero; with no latch it logs and returns at
    * once. Any exception from await, such as an interrupt, is logged and swallowed, so startup
    * carries on.
    */
   private void awaitBarrier() {
      BlockTracer2.enter(1111);
      try {
         Logz.Companion.tag(ShellLogTags.BARRIER_TAG).i("barrier before!");
         if (barrierLatch != null) {
            barrierLatch.await();
         }
         Logz.Companion.tag(ShellLogTags.BARRIER_TAG).i("barrier pass!");
      } catch (Exception e) {
         Logz.Companion.tag(ShellLogTags.BARRIER_TAG).i("barrier exception!");
      }
      BlockTracer2.exit(1111);
   }

   /**
    * Returns only after the main tasks have run and, when a latch exists, after every barrier task
    * has finished. Example: three barrier names give a latch of 3, and the call returns after the
    * third of those tasks reports onTaskFinish.
    */
   @JvmStatic
   public final static void startupAppShell() {
      BlockTracer2.enter(1106);
      Logz.Companion.tag(ShellLogTags.SHELL_TAG).i("AppShellStartupManager - startupAppShell");
      StartupTaskRegistry registry = new StartupTaskRegistry();
      // 屏障任务的计数控制
      if (ProcessStateChecker.isLoggedIn()) {
         barrierTaskNames = registry.getBarrierTasks();
         barrierLatch = new CountDownLatch(barrierTaskNames != null ? barrierTaskNames.size() : 0);
      }
      StartupTaskCreator taskCreator = new StartupTaskCreator();
      Project.Builder builder = new Project.Builder();
      builder.setProjectName(AppShellStartupManager.INSTANCE.getClass().getSimpleName());
      // The builder carries this creator, and createProject receives the builder below.
      builder.withTaskCreator(taskCreator);

      //运行前置任务
      mainTaskCostTime = System.currentTimeMillis();
      for (String taskName : registry.getMainTasks()) {
         Logz.Companion.tag(ShellLogTags.SHELL_TAG).i("mainTasks:" + taskName + " before run");
         // Each main task runs synchronously here in list order; an exception from one stops the
         // loop and the rest of startup.
         taskCreator.createTask(taskName).run();
         Logz.Companion.tag(ShellLogTags.SHELL_TAG).i("mainTasks:" + taskName + " before completed");
      }
      mainTaskCostTime = System.currentTimeMillis() - mainTaskCostTime;

      //启动后置任务
      Project project = registry.createProject(builder);
      // Listeners are attached before start so that onProjectStart and early task events reach
      // INSTANCE.
      project.addOnProjectExecuteListener(INSTANCE);
      project.addMonitorCallback(INSTANCE);
      project.start();
      // 等待屏障任务完成
      INSTANCE.awaitBarrier();
      BlockTracer2.exit(1106);
   }


   @Override
   public void onProjectFinish() {
      BlockTracer2.enter(1115);
      Logz.Companion.tag(ShellLogTags.SHELL_TAG).i("AppShellStartupManager - onProjectFinish");
      Logz.Companion.tag(ShellLogTags.SHELL_COST_TAG).i("taskTotalCostTime：" + taskTotalCostTime);
      Logz.Companion.tag(ShellLogTags.SHELL_COST_TAG).i("mainTaskCostTime：" + mainTaskCostTime);
      Logz.Companion.tag(ShellLogTags.SHELL_COST_TAG).i("barrierTaskCostTime：" + barrierTaskCostTime);
      BadgeManager.INSTANCE.setInitState(true);
      BlockTracer2.exit(1115);
   }

   @Override
   public void onProjectStart() {
      BlockTracer2.enter(1114);
      taskTotalCostTime = 0;
      Logz.Companion.tag(ShellLogTags.SHELL_TAG).i("AppShellStartupManager - onProjectStart");
      BlockTracer2.exit(1114);
   }

   @Override
   public void onTaskFinish(@Nullable String taskName) {
      BlockTracer2.enter(1116);
      if (taskName != null) {
         Logz.Companion.tag(ShellLogTags.SHELL_TAG).i(taskName + " - onTaskFinish");
         if ((barrierTaskNames != null) && barrierTaskNames.contains(taskName)) {
            if (barrierLatch != null) {
               barrierLatch.countDown();
            }
         }
      }
      BlockTracer2.exit(1116);
   }

   @Override
   public void projectCostTime(long costTime) {
      BlockTracer2.enter(1117);
      Logz.Companion.tag(ShellLogTags.SHELL_COST_TAG).i("projectCostTime：" + costTime);
      BlockTracer2.exit(1117);
   }

   @Override
   public void taskCostTime(@Nullable String taskName, long costTime) {
      BlockTracer2.enter(1118);
      if (taskName != null) {
         Logz.Companion.tag(ShellLogTags.SHELL_COST_TAG).i(taskName + " - costTime:" + costTime);
         taskTotalCostTime += costTime;
         if ((barrierTaskNames != null) && barrierTaskNames.contains(taskName)) {
            barrierTaskCostTime += costTime;
         }
      }
      BlockTracer2.exit(1118);
   }
}
