/*
 * Holds a five-second timeout value, in milliseconds.
 */
package com.dorvinia.squeak.usermodule.countdown;

public class CountdownConfig {
    public final static int timeoutMillis = 5 * 1000;
}
