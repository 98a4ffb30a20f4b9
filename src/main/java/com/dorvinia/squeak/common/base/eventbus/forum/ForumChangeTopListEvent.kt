/*
 * Wraps forum top-list change data in its own event type; post builds this wrapper and sends it on
 * the default EventBus.
 */
package com.dorvinia.squeak.common.base.eventbus.forum

import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChangeTopList
import org.greenrobot.eventbus.EventBus

class ForumChangeTopListEvent(val data: ForumChangeTopList) {
    companion object{
        fun post(data: ForumChangeTopList){
            EventBus.getDefault().post(ForumChangeTopListEvent(data))
        }
    }
}
