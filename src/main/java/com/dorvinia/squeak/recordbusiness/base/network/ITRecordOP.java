/*
 * Operation codes for the record network scenes: request ops counted from BASE, upload ops from
 * UPLOAD_BASE.
 */
package com.dorvinia.squeak.recordbusiness.base.network;

public @interface ITRecordOP {
    int BASE = 0x5200;
    int REQUEST_VOICE_IDENTIFICATION_INFO = 0x5200;// 20992
    int REQUEST_VOICE_IDENTIFICATION_TEMPLATES = 0x5202;// 20994
    int UPLOAD_BASE = 0x5250;// 21072
    int REQUEST_UPLOAD_RECORD = 0x5251;// 21073
}
