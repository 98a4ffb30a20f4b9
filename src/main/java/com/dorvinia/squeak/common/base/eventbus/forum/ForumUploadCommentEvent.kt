package com.dorvinia.squeak.common.base.eventbus.forum

import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumUploadCommentReq
import org.greenrobot.eventbus.EventBus

class ForumUploadCommentEvent(val data: ForumUploadCommentReq) {
    companion object {
        // Posts the request itself rather than a wrapping event
        fun post(req: ForumUploadCommentReq) {
            // Subscribers must take ForumUploadCommentReq, because ForumUploadCommentEvent is
            // never constructed here.
            EventBus.getDefault().post(req)
        }
    }
}
