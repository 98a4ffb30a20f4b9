/*
 * Wraps deleted-post data in its own event type; post builds this wrapper and sends it on the
 * default EventBus.
 */
package com.dorvinia.squeak.common.base.eventbus.forum

import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumDeletePost
import org.greenrobot.eventbus.EventBus

class ForumPostDeleteEvent(val data: ForumDeletePost) {
    companion object{
        fun post(data: ForumDeletePost){
            EventBus.getDefault().post(ForumPostDeleteEvent(data))
        }
    }
}
