/*
 * Groups three int constants for host seat, guest seat and comment area, kept in source only.
 */
package com.dorvinia.squeak.live.party.models.bean.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperateArea {
    int HOST_SEAT = 1;
    int GUEST_SEAT = 2;
    int COMMENT_AREA = 3;
}
