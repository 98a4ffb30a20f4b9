/*
 * Callback type that hands a single URL string to its implementer.
 */
package com.dorvinia.lizhifm.cdn.checker;

public interface ResetHostListener {
    void callBack(String url);
}
