/*
 * Holds a forum channel post; the companion's post method passes the given post object to the
 * default EventBus.
 */
package com.dorvinia.squeak.common.base.eventbus.forum

import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelPost
import org.greenrobot.eventbus.EventBus

class ForumSendPostEvent(val post: ForumChannelPost) {
    companion object{
        fun post(post: ForumChannelPost){
            EventBus.getDefault().post(post)
        }
    }
}
