/*
 * Wraps one user protocol message fixed at construction; the class carries a Kotlin Deprecated
 * annotation.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

@kotlin.Deprecated(message = "废弃，可删除")
public class UserInfoEvent
{
    private ZYComuserModelPtlbuf.user user;

    public UserInfoEvent(ZYComuserModelPtlbuf.user user)
    {
        this.user = user;
    }

    public ZYComuserModelPtlbuf.user getUser()
    {
        return user;
    }
}
