/*
 * Lists three swipe menu states: left side open, right side open, or closed.
 */
package com.dorvinia.lizhifm.ui.easyswipemenu;

public enum State {
    LEFTOPEN,
    RIGHTOPEN,
    CLOSE
}
