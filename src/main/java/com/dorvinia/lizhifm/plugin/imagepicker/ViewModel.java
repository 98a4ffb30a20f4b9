/*
 * Single-method contract through which an owner tells a view model to tear itself down.
 */
package com.dorvinia.lizhifm.plugin.imagepicker;

public interface ViewModel {
    /**
     * destroy ViewModel
     */
    void destroy();
}
