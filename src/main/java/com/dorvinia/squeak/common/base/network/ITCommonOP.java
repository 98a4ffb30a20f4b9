/*
 * Integer operation codes that tell network request types apart, held as constants in an
 * annotation type, where each field is implicitly public, static and final. Most codes are offsets
 * from BASE (20480). The party codes are offsets from PARTY, which is BASE + 1792 = 22272, and the
 * base user info code is BASE + 0x310 = 20480 + 784 = 21264. REQUEST_USER_INFO (1) and
 * REQUEST_ASYNC_UPLOAD (320) are small plain numbers outside these ranges.
 */
package com.dorvinia.squeak.common.base.network;

public @interface ITCommonOP {
    int BASE = 20480;

    /**
     * 公共接口
     */
    int REQUEST_USER_INFO = 1;

    int REQUEST_LOGIN = BASE;

    int REQUEST_REGISTER = BASE + 1;

    int REQUEST_SEND_SMS_CODE = BASE + 2;

    int REQUEST_BIND_PHONE = BASE + 3;

    int REQUEST_LOGOUT = BASE + 4;

    int REQUEST_RESOURCE = BASE + 5;

    int REQUEST_APP_CONFIG = BASE + 6;

    int REQUEST_RESULT_PARSE = BASE + 7;

    int REQUEST_H5_PARAM = BASE + 9;

    int REQUEST_CHECKVERSION = BASE + 10;

    int REQUEST_H5VERIFY_SIGN = BASE + 11;

    int REQUEST_PHONE_LOGIN = BASE + 19;
    int REQUEST_BIND_AND_PHONE_LOGIN = BASE + 20;
    /**
     * The push token code sits well past the login group: 20480 + 1024 = 21504.
     */
    int REQUEST_UPDATE_PUSH_TOKEN = BASE + 1024;

    /**
     * 事务操作
     */
    int REQUEST_ASYNC_UPLOAD = 320;


    /**
     * 约友派对
     */
    int    PARTY = BASE + 1792;
    int    REQUEST_PARTY_BASE_INFO = PARTY + 1;
    int    REQUEST_PARTY_MAIN_DATA_POLLING = PARTY + 2;
    int    REQUEST_PARTY_SEATINFO_POLLING = PARTY + 3;
    int    REQUEST_LEAVE_PARTY = PARTY + 4;
    int    REQUEST_PART_GIFT = PARTY + 5;
    int    REQUEST_PARTY_LATEST_COMMENTS_POLLING = PARTY + 6;
    int    REQUEST_SEND_PARTY_COMMENT = PARTY + 7;
    int    REQUEST_PARTY_WAITING_USERS_POLLING = PARTY + 8;
    int    REQUEST_PARTY_FUN_MODE_GUEST_OPERATION = PARTY + 9;
    /**
     * From here the offsets are hexadecimal, so 0x10 is 16 and this code is 22272 + 16 = 22288,
     * not PARTY + 10.
     */
    int    REQUEST_PARTY_GIFT_GROUP = PARTY + 0x10;
    int    REQUEST_PARTY_ANIMEFFECTPAKS = PARTY + 0x11;
    int    REQUEST_PARTY_GIVE_GIFT=PARTY + 0x12;
    int    REQUEST_UPDATE_TOKEN=PARTY + 0x13;
    int    REQUEST_MY_WALLET=PARTY + 0x14;
    int    REQUEST_REPORT_PARTY=PARTY + 0x15;
    int    REQUEST_PARTY_ADMIN_LIST=PARTY + 0x17;
    int    REQUEST_OPERATION_PARTY_ADMIN=PARTY + 0x18;
    int    REQUEST_PARTY_COMMENT_BAN_LIST=PARTY + 0x19;
    /**
     * This comes before the comment operation in the listing but is one above it in value: 0x21
     * against 0x20.
     */
    int    REQUEST_MANAGE_GUEST=PARTY + 0x21;
    int    REQUEST_OPERATION_PARTY_COMMENT=PARTY + 0x20;
    int    REQUEST_MANAGER_HOST=PARTY + 0x22;
    int    REQUEST_MANAGER_SEAT=PARTY + 0x23;
    int    REQUEST_GET_USER_STATUS=PARTY + 0x24;

    /**
     * 基础数据
     */
    int    REQUEST_BASE_USER_INFO = BASE + 0x310;
}
