/*
 * Global mutable switch for X5, on by default.
 */
package com.dorvinia.squeak.base.x5;

/**
 * X5 switch
 */
public class X5Config {
    public static boolean enabled = true;
}
