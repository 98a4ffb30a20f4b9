/*
 * Class with no members that cannot be instantiated, only a private constructor.
 */
package app.leak.core;

public final class Holder {
  private Holder() {}
}
