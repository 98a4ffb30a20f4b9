/*
 * Enumerates typing indicator states, each tied to an int code: NONE 0, INPUTTING 1, RECORDING 2.
 * setValue(int) maps a code back by scanning values() in declaration order and falls back to NONE.
 * setValue(String) maps a constant name and returns null for empty or unknown text.
 */
package com.zentezo.im5.sdk.message;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

public enum InputStatus {
    /**
     * 无状态
     */
    NONE(0),
    /**
     * 输入状态
     */
    INPUTTING(1),
    /**
     * 录制状态
     */
    RECORDING(2);
    private int value = 0;

    private InputStatus(int value) {
        this.value = value;
    }

    /**
     * Any code without a constant, for example 7 or -1, yields NONE rather than null.
     */
    public static InputStatus setValue(int value) {
        BlockTracer2.onMethodEnter(10995);
        InputStatus[] eArray = InputStatus.values();
        for (int i = 0; i < eArray.length; ++i) {
            InputStatus e = eArray[i];
            if (e.getValue() == value) {
                BlockTracer2.onMethodExit(10995);
                return e;
            } else {
                continue;
            }
        }
        InputStatus none = NONE;
        BlockTracer2.onMethodExit(10995);
        return none;
    }

    public static InputStatus setValue(String nameValue) {
        BlockTracer2.onMethodEnter(10997);
        if (TextUtils.isEmpty(nameValue)) {
            BlockTracer2.onMethodExit(10997);
            return null;
        }

        try {
            // Matches constant names case-sensitively, so RECORDING works while recording or 2
            // throws, is logged below and gives null.
            InputStatus inputStatus = InputStatus.valueOf(nameValue);
            BlockTracer2.onMethodExit(10997);
            return inputStatus;
        } catch (Exception e) {
            Logs.e("InputStatus", "setValue() Exception:" + e.getMessage());
        }
        BlockTracer2.onMethodExit(10997);
        return null;
    }

    public int getValue() {
        return value;
    }
}
