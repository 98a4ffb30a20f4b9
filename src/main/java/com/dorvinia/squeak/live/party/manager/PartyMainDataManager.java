/*
 * Lazily created singleton via a holder class; it declares no state or behaviour beyond access to
 * its instance.
 */
package com.dorvinia.squeak.live.party.manager;

public class PartyMainDataManager {
    private static class Holder {
        private static PartyMainDataManager INSTANCE = new PartyMainDataManager();
    }

    public static PartyMainDataManager getInstance() {
        return PartyMainDataManager.Holder.INSTANCE;
    }


}
