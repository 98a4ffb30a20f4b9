/*
 * Lookup table from FloatViewOperation ordinals to small case numbers used in switch statements.
 */
package com.dorvinia.squeak.channel_room.room.block;

import com.dorvinia.squeak.common.base.bean.FloatViewOperation;

public final class FloatViewOperationMap {
    /**
     * Sized by the enum's value count; any constant not assigned below keeps case number 0.
     */
    public static final int[] $SwitchMap$com$dorvinia$squeak$common$base$bean$FloatViewOperation = new int[FloatViewOperation.values().length];

    static {
        $SwitchMap$com$dorvinia$squeak$common$base$bean$FloatViewOperation[FloatViewOperation.CloseMic.ordinal()] = 1;
        $SwitchMap$com$dorvinia$squeak$common$base$bean$FloatViewOperation[FloatViewOperation.OpenMic.ordinal()] = 2;
    }
}
