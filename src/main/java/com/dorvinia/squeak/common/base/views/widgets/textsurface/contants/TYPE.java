package com.dorvinia.squeak.common.base.views.widgets.textsurface.contants;

/**
 * How an AnimationsSet runs its animations: one after another, or all at once.
 */
public enum TYPE {
    SEQUENTIAL, PARALLEL
}
