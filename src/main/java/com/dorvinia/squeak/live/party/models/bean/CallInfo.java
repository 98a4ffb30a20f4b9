/*
 * Call status contract whose whatNow result is one of the four WHAT_NOW constants declared here.
 */
package com.dorvinia.squeak.live.party.models.bean;

public interface CallInfo {
    int WHAT_NOW_NOTHING = 0;
    int WHAT_NOW_CALLING = 1;
    int WHAT_NOW_IN_CALL = 2;
    int WHAT_NOW_CONNETTING = 3;

    boolean isLoudOn();

    long getLastTimeInCall();

    int whatNow();
}
