/*
 * Axis flags, each a distinct single bit, so they can be OR-combined.
 */
package com.dorvinia.squeak.common.base.views.widgets.textsurface.contants;

public class Axis {

    public static final int X = 1;
    public static final int Y = 1 << 1;
    public static final int Z = 1 << 2;

}
