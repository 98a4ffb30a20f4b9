/*
 * Routing descriptor for the "PartyRoomPage" route under host "live". The constructor stores the
 * party id as a long in the inherited builder, and the target reads it back under KEY_PARTY_ID.
 */
package com.dorvinia.squeak.common.base.router.module.party;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class PartyRoomActivityIntent extends AbsModuleIntent {

    public static final String KEY_PARTY_ID = "KEY_PARTY_ID";

    public PartyRoomActivityIntent(Context context,  long partyId) {
        super(context);
        builder.put(KEY_PARTY_ID, partyId);
    }

    @Override
    protected String getModulePath() {
        return "PartyRoomPage";
    }

    @Override
    protected String getModuleHost() {
        return "live";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
