/*
 * Has no members, and the private constructor blocks instances.
 */
package com.zentezo.ascheduler.lib;

public final class Utils2 {
    private Utils2() {
    }
}
