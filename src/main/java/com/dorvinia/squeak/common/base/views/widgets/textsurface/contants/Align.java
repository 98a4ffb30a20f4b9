package com.dorvinia.squeak.common.base.views.widgets.textsurface.contants;

/**
 * Where a Text stands on its TextSurface.
 */
public class Align {
    public static final int SURFACE_CENTER = 1;
}
