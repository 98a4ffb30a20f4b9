/*
 * Plain mutable holder for one speaker state update, with public fields and no validation.
 */
package com.dorvinia.squeak.live.party.models.bean;

public class LiveSpeakerStateBean {
    public int status;
    public int uniqueId;
    public int seat;
    public long userId;
    public int source;

    public LiveSpeakerStateBean() {
    }
}
