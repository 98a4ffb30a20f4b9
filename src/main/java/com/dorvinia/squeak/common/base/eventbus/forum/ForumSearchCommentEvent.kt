/*
 * Carries a post id to default EventBus subscribers, built and sent by the companion's post.
 */
package com.dorvinia.squeak.common.base.eventbus.forum

import org.greenrobot.eventbus.EventBus

class ForumSearchCommentEvent(val postId : String) {
    companion object{
        fun post(postId : String){
            EventBus.getDefault().post(ForumSearchCommentEvent(postId))
        }
    }
}
