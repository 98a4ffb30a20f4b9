/*
 * Answers seat questions for a user from a party's seat info: whether the user holds the host seat
 * or one of the party seats, and whether that seat's state is open mic. Both checks look at the
 * host seat first and then scan the party seats in order; null seat info or a null seat list gives
 * false.
 */
package com.dorvinia.squeak.live.party.helpers;

import com.dorvinia.squeak.live.party.models.bean.PartySeat;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;

import java.util.List;

public class SeatInfoHelper {

    /**
     * Only a seat whose state equals this value counts as open; any other state, CLOSE_MIC
     * included, gives false.
     */
    private static final int OPEN_MIC = 3;
    private static final int CLOSE_MIC = 4;


    /**
     * 用户是否在麦上
     *
     * @param userId   用户id
     * @param seatInfo 派对麦位信息
     */
    public static boolean isUserOnSeat(long userId, SeatInfo seatInfo) {
        if (seatInfo != null) {
            PartySeat hostSeat = seatInfo.getHostSeat();
            if (hostSeat != null && hostSeat.getUserId() == userId) {
                return true;
            }
            List<PartySeat> partySeats = seatInfo.getPartySeats();
            if (partySeats != null) {
                for (PartySeat partySeat : partySeats) {
                    if (partySeat.getUserId() == userId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 用户麦位上是否开麦
     *
     * @param userId   用户id
     * @param seatInfo 派对麦位信息
     */
    public static boolean isOpenMicOnSeat(long userId, SeatInfo seatInfo) {
        if (seatInfo != null) {
            PartySeat hostSeat = seatInfo.getHostSeat();
            // When the host seat matches, its state alone decides the result, even if the same id
            // also appears among the party seats.
            if (hostSeat != null && hostSeat.getUserId() == userId) {
                if (hostSeat.getState() == OPEN_MIC) {
                    return true;
                }
                return false;
            }
            List<PartySeat> partySeats = seatInfo.getPartySeats();
            if (partySeats != null) {
                for (PartySeat partySeat : partySeats) {
                    // The first party seat with this id decides; later seats are not checked.
                    if (partySeat.getUserId() == userId) {
                        if (partySeat.getState() == OPEN_MIC) {
                            return true;
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

}
