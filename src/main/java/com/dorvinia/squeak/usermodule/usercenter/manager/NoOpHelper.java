/*
 * Holds one method that takes nothing, does nothing and returns nothing.
 */
package com.dorvinia.squeak.usermodule.usercenter.manager;

public final class NoOpHelper {
    public final void doNothing() {
    }
}
