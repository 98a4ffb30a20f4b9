/*
 * Startup step that, on each initialize call, creates a LaunchScheduler and runs its pre-core-init
 * phase, then its launch. Its toString returns the package name, which is read once when the class
 * is initialized.
 */
package com.dorvinia.squeak.startup;

import android.app.Application;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.launch.LaunchScheduler;

/**
 * 已废弃的初始化任务，通过 LaunchScheduler 执行启动流程。
 **/
@Deprecated
public class AppInitializer extends AppInitTask{
  public static final String PACKAGE_NAME = ApplicationContext.getPackageName();

  public AppInitializer(Application application) {
    super(application);
  }

  @Override
  public void initialize() {
    BlockTracer2.enter(540);
    // A fresh scheduler is made per call, and runBeforeCoreInit always precedes startLaunch on it.
    LaunchScheduler scheduler = new LaunchScheduler();
    scheduler.runBeforeCoreInit();
    scheduler.startLaunch();
    BlockTracer2.exit(540);
  }

  @Override
  public String toString() {
    return PACKAGE_NAME;
  }
}
