/*
 * Tells whether a user id equals the owner's id in a party's base info; null info or a missing
 * owner gives false.
 */
package com.dorvinia.squeak.live.party.helpers;

import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;

public class PartyInfoHelper {

    public static boolean isPartyRoomOwner(long userId, PartyBaseInfo partyBaseInfo) {
        if (partyBaseInfo != null) {
            User partyOwner = partyBaseInfo.getPartyOwner();
            if (partyOwner != null && partyOwner.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }

}
