/*
 * Carries a single public flag that tells receivers whether to refresh.
 */
package com.dorvinia.squeak.live.party.event.weex;

public class PartyListRefreshEvent {
    public boolean isRefresh;

    public PartyListRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
