/*
 * Acts as a no-argument function that builds a new AuditCountBean on every call.
 */
package com.dorvinia.squeak.channel_room.room.block

import com.dorvinia.squeak.channel_room.room.bean.member.AuditCountBean

internal object AuditCountBeanFactory : () -> AuditCountBean {
    override fun invoke(): AuditCountBean {
        return AuditCountBean()
    }
}
