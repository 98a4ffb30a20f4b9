/*
 * Carries a forum message's guild, channel, local id, optional post id, state and retry count in
 * mutable fields; the companion logs these values and then posts one new event on the default
 * EventBus, which hands it to whatever subscribers are registered.
 */
package com.dorvinia.squeak.common.base.manager.forum.event

import com.dorvinia.lizhifm.lzlogan.Logz
import org.greenrobot.eventbus.EventBus

class ForumMessageEvent(
    var guild: String,
    var channelId: String,
    var localId: String,
    var postId: String?,
    var state: Int,
    var retryCount: Int = 0
) {

    /**
     * Only a state of exactly 0 counts as default; any other value, including negatives, does not.
     */
    fun isDefaultState() = state == 0

    companion object {
        /**
         * retryCount defaults to 0, as in the constructor, so callers may omit it.
         */
        fun postEvent(
            guild: String,
            channelId: String,
            localId: String,
            postId: String?,
            state: Int,
            retryCount: Int = 0
        ) {
            Logz.tag("MediaUploadService").i("发送事件通知guild->${guild}channelId->${channelId}localId->${localId}postId->${postId}")
            EventBus.getDefault().post(
                ForumMessageEvent(
                    guild = guild,
                    channelId = channelId,
                    localId = localId,
                    postId = postId,
                    state = state,
                    retryCount = retryCount
                )
            )
        }
    }
}
