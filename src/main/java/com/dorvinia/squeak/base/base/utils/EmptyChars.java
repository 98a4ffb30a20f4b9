/*
 * Shares one zero-length char array. INSTANCE is created in the static block, and every call to
 * getEmptyChars returns that same array object.
 */
package com.dorvinia.squeak.base.base.utils;

import org.jetbrains.annotations.NotNull;

public final class EmptyChars{
    public static final EmptyChars INSTANCE;
    @NotNull
    private static final char[] EMPTY;

    private EmptyChars() {
    }
    @NotNull
    public final char[] getEmptyChars() {
        return this.EMPTY;
    }
    static {
        EmptyChars instance = new EmptyChars();
        INSTANCE = instance;
        //产生空的char 数组
        EMPTY = new char[0];
    }
}
