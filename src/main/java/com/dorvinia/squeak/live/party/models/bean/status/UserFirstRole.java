package com.dorvinia.squeak.live.party.models.bean.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户身份
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UserFirstRole {

    /**
     * 普通用户
     */
    int NORMAL = 0;

    /**
     * 房管
     */
    int MANAGER = 2;

    /**
     * 主持人
     */
    int HOSTESS = 3;

    /**
     * 房主
     */
    int ROOMER = 4;
}
