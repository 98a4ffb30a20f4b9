/*
 * Source-retained IntDef for a user's speaking state: 0 none, 1 speaking, 2 disabled; lint uses it
 * to flag other ints.
 */
package com.dorvinia.squeak.live.party.models.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LiveSpeakState.NONE, LiveSpeakState.SPEAKING, LiveSpeakState.DISABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface LiveSpeakState {
    int NONE = 0;
    int SPEAKING = 1;
    int DISABLE = 2;
}
