package com.dorvinia.squeak.common.base.utils;

/**
 * The voice-bottle insert settings of the server sync (SyncServerInfo.getVoiceInsertLogic): the sync time
 * stamp, how many times a bottle is inserted, and whether inserting is on.
 */
public class VoiceInsertLogic {

    public final int timeStamp;
    public final int execInsertVoicebottleTimes;
    public final boolean execInsertVoicebottle;

    public VoiceInsertLogic(int timeStamp, int execInsertVoicebottleTimes, boolean execInsertVoicebottle) {
        this.timeStamp = timeStamp;
        this.execInsertVoicebottleTimes = execInsertVoicebottleTimes;
        this.execInsertVoicebottle = execInsertVoicebottle;
    }
}
