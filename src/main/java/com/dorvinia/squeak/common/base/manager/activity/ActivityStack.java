/*
 * Keeps one process-wide record of started activities, plus weak references to the visible and
 * foreground activity and a foreground flag. Activities are added with pushActivity and read from
 * the top with peekTopActivity. The finish methods work by finishing the top activity and removing
 * it from the stack, repeating until a stop condition holds. The visible and foreground references
 * are weak, so they read back null once the activity is collected, while the stack holds strong
 * references until removal.
 */
package com.dorvinia.squeak.common.base.manager.activity;

import android.app.Activity;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.lang.ref.WeakReference;
import java.util.Stack;

@Deprecated
public class ActivityStack {
  private static ActivityStack instance = new ActivityStack();
  private boolean foreground = false;

  private WeakReference<Activity> visibleActivityRef;
  private WeakReference<Activity> foregroundActivityRef;

  /**
   * Static and created lazily by the first pushActivity, so it stays null until then and
   * peekTopActivity treats null like empty.
   */
  private static Stack activityStack;

  private ActivityStack() {
  }

  public static ActivityStack getInstance() {
    return instance;
  }

  /**
   * Returns the most recently pushed activity without removing it, or null when nothing was pushed
   * or everything was removed.
   */
  public Activity peekTopActivity() {
    BlockTracer2.begin(67431);
    if (activityStack == null || activityStack.size() == 0) {
      BlockTracer2.end(67431);
      return null;
    } else {
      Activity activity = (Activity) activityStack.lastElement();
      BlockTracer2.end(67431);
      return activity;
    }
  }

  public Activity getVisibleActivity() {
    BlockTracer2.begin(67426);
    Activity visibleActivity = (visibleActivityRef != null) ? visibleActivityRef.get() : null;
    BlockTracer2.end(67426);
    return visibleActivity;
  }

  public Activity getForegroundActivity() {
    BlockTracer2.begin(67429);
    Activity foregroundActivity = (foregroundActivityRef != null) ? foregroundActivityRef.get() : null;
    BlockTracer2.end(67429);
    return foregroundActivity;
  }

  public boolean isForeground() {
    return foreground;
  }

  /**
   * Calls finish and then removes the activity from the stack; that removal is what lets the loops
   * below advance to the next entry.
   */
  public void finishActivity(Activity activity) {
    BlockTracer2.begin(67430);
    if (activity != null) {
      activity.finish();
      activityStack.remove(activity);
    }
    BlockTracer2.end(67430);
  }

  /**
   * Repeats peek-and-finish until the stack is empty; each pass removes one entry, so it runs once
   * per entry.
   */
  public void finishAllActivities() {
    BlockTracer2.begin(67434);
    while (true) {
      final Activity activity = peekTopActivity();
      if (activity == null) {
        break;
      }
      finishActivity(activity);
    }
    BlockTracer2.end(67434);
  }

  /**
   * Finishes activities from the top down and stops at the first whose exact class equals clazz,
   * keeping it and everything under it; subclasses do not match, and with no match the stack is
   * emptied.
   */
  public void finishActivitiesAbove(Class clazz) {
    BlockTracer2.begin(67433);
    while (true) {
      final Activity activity = peekTopActivity();
      if (activity == null) {
        break;
      }

      if (activity.getClass()
          .equals(clazz)) {
        break;
      }
      finishActivity(activity);
    }
    BlockTracer2.end(67433);
  }

  /**
   * Appends to the top; the same activity can be pushed twice and then needs two removals.
   */
  public void pushActivity(Activity activity) {
    BlockTracer2.begin(67432);
    if (activityStack == null) {
      activityStack = new Stack();
    }
    activityStack.add(activity);
    BlockTracer2.end(67432);
  }

  public void setVisibleActivity(Activity activity) {
    BlockTracer2.begin(67427);
    visibleActivityRef = new WeakReference<>(activity);
    BlockTracer2.end(67427);
  }

  public void setForeground(boolean isForeground) {
    foreground = isForeground;
  }

  public void setForegroundActivity(Activity activity) {
    BlockTracer2.begin(67428);
    foregroundActivityRef = new WeakReference<>(activity);
    BlockTracer2.end(67428);
  }
}
