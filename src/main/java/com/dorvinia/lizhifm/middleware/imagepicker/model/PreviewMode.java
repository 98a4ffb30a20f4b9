/*
 * Picker preview modes, where getValue() gives the int that FunctionConfig stores: normal is 1,
 * select is 2 and remove is 3.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.model;

public enum PreviewMode {

    PREVIEW_MODE_NORMAL(1),
    PREVIEW_MODE_SELECT(2),
    //删除
    PREVIEW_MODE_REMOVE(3);

    private int value;


    PreviewMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
