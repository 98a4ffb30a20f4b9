/*
 * Wraps the Agora token update result callback as a function object: each invoke forwards the
 * ResponseUpdatePartyAgoraToken builder it receives to that callback unchanged.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf

internal class RoomRequestCenterRequestUpdatePartyAgoraTokenAsync1(
    private val updatePartyAgoraTokenResult:
      (ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken.Builder) -> Unit
) : (ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken.Builder) -> Unit {

    override fun invoke(response: ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken.Builder) {
        updatePartyAgoraTokenResult(response)
    }
}
