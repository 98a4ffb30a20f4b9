/*
 * Stand-alone leak detector whose methods do no work. Every install and get returns the shared
 * ReferenceWatcher.INSTANCE, isInstalled always reports false, and the setters ignore their
 * arguments.
 */
package app.leak.noop;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public final class LeakDetector {

  @NonNull
  public static ReferenceWatcher install(@NonNull Application context) {
    return ReferenceWatcher.INSTANCE;
  }

  @NonNull
  public static ReferenceWatcher install(@NonNull Application context,
      @NonNull boolean enableActivity) {
    return ReferenceWatcher.INSTANCE;
  }

  @NonNull
  public static ReferenceWatcher installDefault(@NonNull Application context) {
    return ReferenceWatcher.INSTANCE;
  }

  @NonNull
  public static ReferenceWatcher get() {
    return ReferenceWatcher.INSTANCE;
  }

  public static final String TAG = "LeakCanary";

  /**
   * Public mutable statics; no method here reads or writes them, and setEnabled leaves enabled
   * unchanged.
   */
  public static String label = "";

  public static boolean enabled = false;

  /**
   * Throwing keeps even reflective construction from producing an instance.
   */
  private LeakDetector() {
    throw new AssertionError();
  }

  public static void setEnabled(boolean isEnable) {
  }

  public static boolean isInstalled(@NonNull Context context) {
    return false;
  }

  public static void clear() {
  }

  public static void setTag(String tag) {
  }

  public static void setDebug(boolean debug) {
  }

  public static void setVerbose(boolean verbose) {
  }

  public static void setPrefix(String path) {
  }
}
