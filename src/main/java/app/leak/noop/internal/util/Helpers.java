/*
 * Utility holder with no members; the private constructor prevents instantiation.
 */
package app.leak.noop.internal.util;

public final class Helpers {
  private Helpers() {}
}
