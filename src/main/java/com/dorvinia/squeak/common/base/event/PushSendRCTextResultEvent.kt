/*
 * Holds one PushSendRCTextResult message in a mutable property set from the constructor.
 */
package com.dorvinia.squeak.common.base.event

import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf

class PushSendRCTextResultEvent(bean: ZYIMBusinessPtlbuf.PushSendRCTextResult) {
    var pushSendRCTextResult = bean
}
