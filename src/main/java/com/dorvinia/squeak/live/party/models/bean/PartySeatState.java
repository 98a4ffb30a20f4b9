/*
 * Source-retained IntDef for seat states, from 0 NONE through 4 MICRO_OFF, matching the state
 * field's Javadoc in PartySeat; PartySeat.isLockState tests for LOCKED.
 */
package com.dorvinia.squeak.live.party.models.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {PartySeatState.NONE, PartySeatState.EMPTY, PartySeatState.LOCKED, PartySeatState.MICRO_ON, PartySeatState.MICRO_OFF})
@Retention(RetentionPolicy.SOURCE)
public @interface PartySeatState {
    int NONE = 0;
    int EMPTY = 1;
    int LOCKED = 2;
    int MICRO_ON = 3;
    int MICRO_OFF = 4;

}
