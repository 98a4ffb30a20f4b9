/*
 * Declares the integer operation codes for user requests as constants on an annotation type, each
 * one BASE plus a fixed offset.
 */
package com.dorvinia.squeak.usermodule.base.network;

public @interface ITUserOP {
    /**
     * Each code is BASE plus its offset, so REQUEST_USER_INFO is 21248 + 1 = 21249 and
     * REQUEST_LISTEN_MY_VOICE is 21248 + 17 = 21265; changing BASE moves all of them.
     */
    int BASE = 21248;

    /****修改一个精灵用户的信息*****/
    int REQUEST_CHANGE_USER_INFO = BASE;

    /****请求一个精灵用户的信息*****/
    int REQUEST_USER_INFO = BASE + 1;


    /****举报用户*****/
    int REQUEST_REPORT_USER = BASE + 2;

    /****取消喜欢用户*****/
    int REQUEST_CANCEL_LIKE_USER = BASE + 3;

    /****喜欢用户*****/
    int REQUEST_LIKE_USERS = BASE + 4;

    /****喜欢，被喜欢，黑名单查询*****/
    int REQUEST_LIKE_USERS_RELATIONS = BASE + 5;

    /****用户声卡*****/
    int REQUEST_USER_VOICE_CARD = BASE + 6;

    /****喜欢用户数量*****/
    int REQUEST_LIKE_USER_COUNT = BASE + 7;

    /****用户是否在线*****/
    int REQUEST_USERS_ON_LINE_STATUS = BASE + 8;

    /****申请上传用户头像*****/
    int REQUEST_UPLOAD_USER_PORTRAIT = BASE + 9;

    /****听听自己的声音*****/
    int REQUEST_LISTEN_MY_VOICE = BASE + 17;

}
