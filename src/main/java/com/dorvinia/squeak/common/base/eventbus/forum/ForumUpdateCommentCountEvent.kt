/*
 * Wraps comment-count update info in its own event type, so subscribers register for this wrapper;
 * post builds it and sends it on the default EventBus.
 */
package com.dorvinia.squeak.common.base.eventbus.forum

import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumUpdateCommentCountInfo
import org.greenrobot.eventbus.EventBus

class ForumUpdateCommentCountEvent(val data: ForumUpdateCommentCountInfo) {
    companion object{
        fun post(data: ForumUpdateCommentCountInfo) {
            EventBus.getDefault().post(ForumUpdateCommentCountEvent(data))
        }
    }
}
