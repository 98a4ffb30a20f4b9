package com.dorvinia.squeak.usermodule.constants;

public @interface UserCodes {
    /**
     * Codes are built from 83 shifted left by 8, which is 21248.
     */
    int USER_INFO = 83 << 8;   //用户个人信息
    int MY_INFO = 83 << 8;   //我的个人信息
    /**
     * Later codes add small offsets to MY_INFO, so EDIT_NICKNAME is 21249 and VIEW_ALBUM_LIST is
     * 21265.
     */
    int EDIT_NICKNAME = MY_INFO + 1;//自定义编辑个人昵称
    int EDIT_SIGNATURE = MY_INFO + 2;//自定义编辑个人签名
    int EDIT_GENDER = MY_INFO + 3;//自定义编辑性别
    int SELECT_AGE = MY_INFO + 4;//选择年龄
    int SELECT_BIRTHPLACE = MY_INFO + 5;//选择出生地
    int BACK_TO_LIST_STATE = MY_INFO + 6;//返回列表页面状态
    int MY_ALBUM = MY_INFO + 7;//我的相册
    int PERSONAL_ALBUM_DETAIL = MY_INFO + 8;//个人相册详情
    int VIEW_ALBUM_DETAIL = MY_INFO + 9;//查看相册详情
    int VIEW_ALBUM_LIST = MY_INFO + 17;//查看相册列表
}
