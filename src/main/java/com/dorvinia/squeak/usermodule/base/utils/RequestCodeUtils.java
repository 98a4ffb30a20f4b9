/*
 * Holds a single shared integer constant, PROTOCAL, set to 5000.
 */
package com.dorvinia.squeak.usermodule.base.utils;

public class RequestCodeUtils {
    public static final int PROTOCAL = 5000;
}
