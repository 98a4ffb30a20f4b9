/*
 * Contract for storing voice identify records keyed by upload id: insert one, look one up, and
 * update its upload state.
 */
package com.dorvinia.squeak.recordbusiness.base.database.dao.identify;

import com.dorvinia.squeak.recordbusiness.base.database.db.VoiceIdentify;

public interface IVoiceIdentifyHandle {

    /**
     * 插入一条新的录音
     */
    long insertNewUploadVoice(VoiceIdentify voiceIdentify);

    VoiceIdentify queryVoiceIdentify(long uploadId);

    void updateVoiceUploadState(VoiceIdentify voiceIdentify);
}
