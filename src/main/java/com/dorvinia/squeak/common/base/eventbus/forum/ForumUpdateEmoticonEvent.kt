/*
 * Event wrapping a ForumUpdateEmoticonInfo, whose post helper wraps the info and sends it through
 * the default EventBus.
 */
package com.dorvinia.squeak.common.base.eventbus.forum

import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumUpdateEmoticonInfo
import org.greenrobot.eventbus.EventBus

class ForumUpdateEmoticonEvent(val data: ForumUpdateEmoticonInfo) {
    companion object {
        fun post(info: ForumUpdateEmoticonInfo) {
            EventBus.getDefault().post(ForumUpdateEmoticonEvent(info))
        }
    }
}
