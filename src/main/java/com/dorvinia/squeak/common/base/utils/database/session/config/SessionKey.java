package com.dorvinia.squeak.common.base.utils.database.session.config;

/**
 * session保存的key值
 */
public @interface SessionKey {
    //密码
    int ID_PASSWORD           = 0x1;
    // 新版本
    int ID_NEW_VERSION_CODE   = 0x0C;
    // 账号
    int ID_ACCOUNT            = 0x02;
    // 访问session的key值
    int ID_SESSION_KEY        = 0x03;
    // 当前用户
    int ID_ACTIVE             = 0x04;
    // 看门狗
    int ID_WATCH_DOG_TIME     = 0x05;
    // 是否有新版本的标示
    int ID_HAS_NEW_VERSION_FLAG     = 0x06;
    // 平台
    int ID_PLATFORM     = 0x07;
    // 三方绑定的平台
    int ID_BIND_PLATFORM = 0x08;
    // token
    int ID_TOKEN = 0x09;
    // 姓名
    int ID_NAME     = 0x0A;
    // 验证码
    int ID_SMS_KEY  = 0x0B;
    // 验证登陆的标记
    int ID_LOGIN_FLAG = 0x0C;
    // 提醒当前更新的时间,记录下当前系统的时间
    public static final int ID_ALERT_NEW_VERSION_TIME = 0x0D;
    // 自动更新的模式
    public static final int ID_UPDATE_NEW_VERSION_TYPE = 0x0E;
    // 存储在本地的当前版本
    public static final int ID_CUR_VERSION_CODE = 0x0F;
    // 存储的登录的额外标记
    public static final int ID_LOGIN_FLAG_EXTRA = 0x10;
}
