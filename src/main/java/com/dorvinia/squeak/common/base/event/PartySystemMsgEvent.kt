/*
 * Wraps a pushed party system message so subscribers can receive it as its own event type.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

class PartySystemMsgEvent(bean: ZYPartyBusinessPtlbuf.PushPartySystemMsg) {
    var msg: ZYPartyBusinessPtlbuf.PushPartySystemMsg = bean
}
