/*
 * Reports a guest operation with no result by calling the stored handler with null instead of a
 * builder.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseLiveGuestOperation

internal class LiveGuestOperationEmpty( private val liveGuestOperateResult: (data: ResponseLiveGuestOperation.Builder?) -> Unit
) : () -> Unit {
    override fun invoke() {
        liveGuestOperateResult.invoke(null)
    }

}
