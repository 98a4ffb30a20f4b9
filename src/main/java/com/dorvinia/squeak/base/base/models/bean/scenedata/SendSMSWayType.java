/*
 * Codes for how an SMS code is delivered: 0 text, 1 voice.
 */
package com.dorvinia.squeak.base.base.models.bean.scenedata;

public @interface SendSMSWayType {

    int TEXT_SMS = 0;
    int VOICE_SMS = 1;
}
