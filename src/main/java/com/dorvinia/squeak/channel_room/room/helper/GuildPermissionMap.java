/*
 * Lookup table that turns GuildPermissionType ordinals into case numbers 1 to 4 for switch
 * statements.
 */
package com.dorvinia.squeak.channel_room.room.helper;

import com.dorvinia.squeak.common.base.bean.GuildPermissionType;

public final class GuildPermissionMap {
    /**
     * The array length equals the number of enum values, so each ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$dorvinia$squeak$common$base$bean$GuildPermissionType = new int[GuildPermissionType.values().length];

    static {
        // Only the four constants assigned here get a nonzero case number; every other ordinal
        // maps to 0.
        $SwitchMap$com$dorvinia$squeak$common$base$bean$GuildPermissionType[GuildPermissionType.MANAGE_CHANNEL.ordinal()] = 1;
        $SwitchMap$com$dorvinia$squeak$common$base$bean$GuildPermissionType[GuildPermissionType.VOICE_CHANNEL_OPERATION.ordinal()] = 2;
        $SwitchMap$com$dorvinia$squeak$common$base$bean$GuildPermissionType[GuildPermissionType.JOIN_VOICE_CHANNEL.ordinal()] = 3;
        $SwitchMap$com$dorvinia$squeak$common$base$bean$GuildPermissionType[GuildPermissionType.SPEAK.ordinal()] = 4;
    }
}
