/*
 * Source-retained IntDef whose only allowed room mode is FUNMODE, value 1.
 */
package com.dorvinia.squeak.live.party.models.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {PartyRoomMode.FUNMODE})
@Retention(RetentionPolicy.SOURCE)
public @interface PartyRoomMode {
    int FUNMODE = 1;// 娱乐模式
}
