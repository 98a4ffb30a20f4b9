/*
 * Groups the int codes for party actions: guest seat and microphone moves, seat locking, and
 * setting or cancelling the host.
 */
package com.dorvinia.squeak.live.party.models.bean;

public interface PartyOperateType {

    //主持人下麦上麦管理
    interface OperateGuset {
        int UP_SEAT = 1;
        int LEAVE_SEAT = 2;
        int CLOSE_MICRO_PHONE = 3;
        int OPEN_MICEO_PHONE = 4;
    }

    //麦位操作
    interface OperateSeat {
        int LOCK_SEAT = 1;
        int UN_LOCK_SEAT = 2;
    }

    //主持人操作
    interface OperateHost {
        int SET_HOSTESS = 1;
        int CANCEL_HOSTESS = 2;
    }
}
