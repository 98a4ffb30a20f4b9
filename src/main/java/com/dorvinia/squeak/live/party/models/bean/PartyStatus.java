/*
 * Source-retained IntDef for a party's lifecycle: 0 not started, 1 in progress, 2 ended, 3 banned.
 */
package com.dorvinia.squeak.live.party.models.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {PartyStatus.NOT_START, PartyStatus.STARTING, PartyStatus.END, PartyStatus.BANNED})
@Retention(RetentionPolicy.SOURCE)
public @interface PartyStatus {
    int NOT_START = 0;
    int STARTING = 1;
    int END = 2;
    int BANNED = 3;
}
