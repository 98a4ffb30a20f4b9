/*
 * Three integer mode codes, numbered one through three, shared as constants.
 */
package com.dorvinia.squeak.common.base.utils.constants;

public final class ModeConstants {

    public final static int MODE_FIRST = 1;
    public final static int MODE_SECOND = 2;
    public final static int MODE_THIRD = 3;
}
