package com.dorvinia.squeak.usermodule.event

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.usermodule.misc.FollowItem

/**
 * Reports a follow change made from a follow list row (type: the list, 0 the users I follow, 1 my
 * followers): logs it and posts a FollowEvent with the item's new status.
 */
object FollowReporter {

    private const val TAG = "FollowReporter"

    fun report(type: Int, follow: FollowItem) {
        Logz.tag(TAG).d("report type=%s status=%s", type, follow.status)
        FollowEvent.post(follow.status, follow)
    }
}
