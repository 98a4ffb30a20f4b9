/*
 * Abstract base for a startup step; it keeps the Application passed in and leaves the work to
 * initialize.
 */
package com.dorvinia.squeak.startup;

import android.app.Application;

/**
 * 应用初始化任务的父类，子类实现 initialize 方法。
 **/
@Deprecated
public abstract class AppInitTask {

  /**
   * Protected so subclasses can reach the application from initialize.
   */
  protected Application app;

  public AppInitTask(Application application) {
    this.app = application;
  }

  public abstract void initialize();
}
