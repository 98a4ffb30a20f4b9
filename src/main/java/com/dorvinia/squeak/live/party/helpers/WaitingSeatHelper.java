/*
 * Tells whether a user id is in a party's list of waiting user ids; null info, a null list or null
 * entries never match.
 */
package com.dorvinia.squeak.live.party.helpers;

import com.dorvinia.squeak.live.party.models.bean.PartyFunWaitingUsers;

import java.util.List;

public class WaitingSeatHelper {

    /**
     * 用户是否在待上麦列表上
     *
     * @param userId       用户id
     * @param waitingUsers 待上麦信息
     */
    public static boolean isUserOnWaiting(long userId, PartyFunWaitingUsers waitingUsers) {
        if (waitingUsers != null) {
            List<Long> waitingUserIds = waitingUsers.getWaitingUserIds();
            if (waitingUserIds != null) {
                for (Long waitingUserId : waitingUserIds) {
                    // The null check comes before unboxing, and comparing with a long compares
                    // values rather than Long objects.
                    if (waitingUserId != null && waitingUserId == userId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
