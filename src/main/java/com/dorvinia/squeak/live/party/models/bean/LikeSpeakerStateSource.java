/*
 * Source-retained IntDef naming three origin codes, 1 to 3, for a speaker state; with SOURCE
 * retention it only guides lint checks and leaves nothing at runtime.
 */
package com.dorvinia.squeak.live.party.models.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {LikeSpeakerStateSource.STATUS_FROM_SW, LikeSpeakerStateSource.STATUS_FRON_PULL_DATA, LikeSpeakerStateSource.STATUS_FRON_SERVICE})
@Retention(RetentionPolicy.SOURCE)
public @interface LikeSpeakerStateSource {
    int STATUS_FROM_SW = 1;
    int STATUS_FRON_PULL_DATA = 2;
    int STATUS_FRON_SERVICE = 3;
}
