/*
 * Offers one init method; calling it has no effect.
 */
package com.zentezo.component.opensdk.sina;

public final class SinaShareHelper {

  public final void init() {
    // intentionally empty
  }
}
