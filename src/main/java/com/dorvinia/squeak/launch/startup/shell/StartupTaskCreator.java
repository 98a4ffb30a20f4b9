/*
 * Maps a task name string to a new startup Task instance, falling back to an EmptyTask that
 * carries the name for unknown or null names. AppShellStartupManager calls it for the inline main
 * tasks and also hands it to the Project builder.
 */
package com.dorvinia.squeak.launch.startup.shell;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.app.startup.task.ARouterInitTask;
import com.dorvinia.squeak.app.startup.task.BaseInitTask;
import com.dorvinia.squeak.app.startup.task.EmptyTask;
import com.dorvinia.squeak.app.startup.task.ImageLoaderInitTask;
import com.dorvinia.squeak.app.startup.task.InitHttpsTask;
import com.dorvinia.squeak.app.startup.task.InitSessionUserChangedListenerTask;
import com.dorvinia.squeak.app.startup.task.LibraryLoaderTask;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import taskmanger.lizhifm.yibasan.com.alpha.ITaskCreator;
import taskmanger.lizhifm.yibasan.com.alpha.Task;

public final class StartupTaskCreator implements ITaskCreator {

   @Override
   @NotNull
   public Task createTask(@Nullable String taskName) {
      BlockTracer2.enter(88);
      Task taskObj;
      // Switching on a null String throws NullPointerException, so null takes the else branch
      // instead.
      if (taskName != null) {
         switch (taskName) {
            case "InitHttpsTask":
               taskObj = new InitHttpsTask();
               break;
            case "BaseInitTask":
               taskObj = new BaseInitTask();
               break;
            case "LoaderLibraryTask":
               taskObj = new LibraryLoaderTask();
               break;
            case "InitImageLoaderTask":
               taskObj = new ImageLoaderInitTask();
               break;
            case "ARouterInitTask":
               taskObj = new ARouterInitTask();
               break;
            case "InitSessionUserChangedListenerTask":
               taskObj = new InitSessionUserChangedListenerTask();
               break;
            default:
               // An unregistered name still yields a runnable EmptyTask rather than an exception.
               taskObj = new EmptyTask(taskName);
               break;
         }
      } else {
         taskObj = new EmptyTask(taskName);
      }
      BlockTracer2.exit(88);
      return taskObj;

   }
}
