package com.dorvinia.squeak.live.party.models.bean.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 麦位情况
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SeatStatus {
    /**
     * 麦位正常 可以接麦
     */
    int NORMAL = 1;

    /**
     * 麦位被锁定
     */
    int LOCK = 2;

    /**
     * 麦位被打开
     */
    int OPEN_MICRO_PHONE = 3;

    /**
     * 麦位被关闭
     */
    int CLOSE_MICRO_PHONE = 4;
}
