package com.dorvinia.squeak.base.managers.heartbeat

import org.json.JSONObject

/**
 * 页面信息
 */
class PageInfo {
    //页面hash
    var pageHash = 0

    //页面名字
    var pageName: String? = null

    //页面状态
    var pageStatus = 0

    //页面业务类型
    var pageBusinessType = "other"

    //页面动态参数
    var dynamicProperties = JSONObject()

    /**
     * pageStatus holds one of these values. Only STATE_RESUMED pages count as active for
     * heartbeats.
     */
    companion object PageState { //当前页面状态  0 : create 1 : onResume 2 : onDestroy
        const val STATE_CREATED = 0
        const val STATE_RESUMED = 1
        const val STATE_DESTROYED = 2
    }
}
