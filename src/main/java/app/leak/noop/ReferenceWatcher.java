/*
 * Single shared watcher whose watch overloads ignore every argument, so watching any object has no
 * effect.
 */
package app.leak.noop;

import androidx.annotation.NonNull;

public final class ReferenceWatcher {

  @NonNull
  public static final ReferenceWatcher INSTANCE = new ReferenceWatcher();

  private ReferenceWatcher() {}

  public void watch(@NonNull Object watchedReference) {
  }

  public void watch(@NonNull Object watchedReference,
      @NonNull String referenceName) {
  }
}
