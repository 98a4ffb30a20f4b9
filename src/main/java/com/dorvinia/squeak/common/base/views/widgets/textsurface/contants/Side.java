/*
 * Side flags, each a distinct single bit, so several can be OR-combined into one int and tested
 * with a mask.
 */
package com.dorvinia.squeak.common.base.views.widgets.textsurface.contants;

public class Side {
    public static final int LEFT = 1;
    public static final int RIGHT = 1 << 1;
    public static final int TOP = 1 << 2;
    public static final int BOTTOM = 1 << 4;
    public static final int CENTER = 1 << 6;
}
