/*
 * Stateless singleton whose onEvent takes a nullable event name and does nothing with it.
 */
package com.dorvinia.squeak.base.url;

import org.jetbrains.annotations.Nullable;

public final class EventTracker {

  private EventTracker() {
  }

  public static final EventTracker INSTANCE = new EventTracker();

  public final void onEvent(@Nullable String name) {
  }

}
