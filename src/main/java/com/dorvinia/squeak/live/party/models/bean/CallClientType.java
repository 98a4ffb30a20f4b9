/*
 * Source-retained IntDef listing the device types a seat user can have, with NONE as -1 for no
 * known device.
 */
package com.dorvinia.squeak.live.party.models.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 麦位用户使用的设备类型
 */
@IntDef({CallClientType.NONE, CallClientType.IOS_ANDROID, CallClientType.PC})
@Retention(RetentionPolicy.SOURCE)
public @interface CallClientType {
    int NONE = -1;
    int IOS_ANDROID = 0;
    int PC = 1;
}
