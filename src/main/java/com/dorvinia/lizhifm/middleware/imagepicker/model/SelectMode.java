/*
 * Picker selection modes, where getValue() gives the int that FunctionConfig stores: multiple is
 * 0, single is 1 and camera is 2.
 */
package com.dorvinia.lizhifm.middleware.imagepicker.model;

public enum SelectMode {

    // 多选
    SELECT_MODE_MULTIPLE(0),
    //单选
    SELECT_MODE_SINGLE(1),
    //照相机模式
    SELECT_MODE_CAMERA(2);

    private int value;

    SelectMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
