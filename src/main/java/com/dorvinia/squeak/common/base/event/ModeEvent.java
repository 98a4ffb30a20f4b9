/*
 * Carries a code and flags. flags defaults to MODE_DISABLED (0) unless the two-argument
 * constructor supplies a value, and neither value is checked against the constants.
 */
package com.dorvinia.squeak.common.base.event;

public class ModeEvent
{
    public static final int MODE_DISABLED = 0;
    public static final int MODE_ENABLED = 1;

    private int code;
    private int flags = MODE_DISABLED;

    public ModeEvent(int code) {
        this.code = code;
    }

    public int getFlags() {
        return flags;
    }

    public int getCode() {
        return code;
    }

    public ModeEvent(int code, int flags) {
        this.code = code;
        this.flags = flags;
    }
}
