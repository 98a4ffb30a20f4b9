/*
 * Holds the registered pages in registration order, plus a session start time. Every operation
 * looks up a page by its hash. A page must be registered before its state, business type or
 * dynamic properties can be changed, and an unknown hash is only logged. getActivePage picks a
 * page from the list, and the heartbeat manager reads it together with the session time.
 */
package com.dorvinia.squeak.base.managers.heartbeat

import com.dorvinia.lizhifm.lzlogan.Logz
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

object PageTrackerManager {
    const val TAG = "PageTrackerManager"

    /**
     * Registration order matters because getActivePage picks the last matching entry. The
     * copy-on-write list lets iteration run over a snapshot while pages are added or removed.
     */
    private var pageInfos = CopyOnWriteArrayList<PageInfo>()
    /**
     * Set when the object is first used, then updated only by resetSessionTime.
     */
    private var sessionStartTime = System.currentTimeMillis()

    //查找pageinfo的索引
    private fun findPageIndex(pageHash: Int): Int {
        // Scans the whole list and keeps the last match, returning -1 if none matches.
        // registerPageTracker rejects duplicate hashes, so at most one entry matches.
        var targetIndex = -1
        pageInfos.forEachIndexed { index, pageInfo ->
            if (pageInfo.pageHash == pageHash) {
                targetIndex = index
            }
        }
        return targetIndex;
    }

    /**
     * 改变已注册页面的状态
     */
    fun changePageState(pageHash: Int, pageStatus: Int) {
        val index = findPageIndex(pageHash)
        // An unregistered hash leaves the list unchanged and is only logged.
        if (index >= 0) {
            pageInfos[index].pageStatus = pageStatus
            Logz.tag(TAG).i("changePageState# pageHash = $pageHash pagename = ${pageInfos[index].pageName} pageStatus = $pageStatus")
        } else {
            Logz.tag(TAG).d("pageHash = $pageHash has not register, please call registerPageTracker before changePageState")
        }
    }

    /**
     * 返回当前最新的活跃页面
     */
    fun getActivePage(): PageInfo? {
        val currentResumePageInfos = mutableListOf<PageInfo>()
        pageInfos.forEach { pageInfo ->
            if (pageInfo.pageStatus == PageInfo.STATE_RESUMED) {
                currentResumePageInfos.add(pageInfo)
            }
        }
        // Picks the last resumed page in registration order, not the one resumed most recently.
        // For example, if A and then B were registered and both are resumed, B is returned even if
        // A resumed later.
        return if (currentResumePageInfos.isNotEmpty()) {
            currentResumePageInfos[currentResumePageInfos.size - 1]
        } else {
            null
        }
    }

    /**
     * 获取Session生成时间
     */
    fun getSessionStartTime(): String {
        // Epoch millis as a decimal string.
        return sessionStartTime.toString()
    }

    /**
     * 注册页面动态参数，在 changePageState(pageHash, PageInfo.STATE_RESUMED) 之后调用
     */
    fun registerDynamicProperties(pageHash: Int, key: String, value: String) {
        val index = findPageIndex(pageHash)
        if (index >= 0) {
            // A repeated key replaces the earlier value in the JSONObject.
            pageInfos[index].dynamicProperties.put(key, value)
        } else {
            Logz.tag(TAG)
                .e("pageHash = $pageHash has not register, please call registerPageTracker before registerDynamicProperties")
        }
    }

    /**
     * 注册页面，其他页面操作之前必须先注册
     */
    fun registerPageTracker(
        pageHash: Int,
        pageName: String? = null,
        pageBussinessType: String = "other"
    ) {
        val index = findPageIndex(pageHash)
        // A duplicate registration keeps the existing entry, and the pageName and type passed in
        // are ignored.
        if (index >= 0) {
            Logz.tag(TAG).i("registerPageTracker# pageName = $pageName, pageHash = $pageHash has been registered")
        } else {
            Logz.tag(TAG).i("registerPageTracker# pageName = $pageName, pageHash = $pageHash register success")
            val pageInfo = PageInfo().apply {
                this.pageHash = pageHash
                this.pageBusinessType = pageBussinessType
                this.pageName = pageName
            }
            // Added at the end, so a newly registered page wins ties in getActivePage.
            pageInfos.add(pageInfo)
        }
    }

    /**
     * 设置页面业务类型
     */
    fun setPageBusinessType(pageHash: Int, pageBusinessType: String) {
        val index = findPageIndex(pageHash)
        if (index >= 0) {
            pageInfos[index].pageBusinessType = pageBusinessType
        } else {
            Logz.tag(TAG)
                .e("pageHash = $pageHash has not register, please call registerPageTracker before setPageBusinessType")
        }
    }

    /**
     * 注销已注册的页面
     */
    fun unregisterPageTracker(pageHash: Int) {
        val index = findPageIndex(pageHash)
        if (index >= 0) {
            Logz.tag(TAG).i("unRegisterPageTracker# pageHash = $pageHash success")
            pageInfos.removeAt(index)
        } else {
            Logz.tag(TAG).i("unRegisterPageTracker# pageHash = $pageHash false")
        }
    }

    /**
     * 重置Session
     */
    @JvmStatic
    fun resetSessionTime() {
        // Called on every foreground event, so the session time reported by heartbeats restarts
        // each time the app returns to the foreground.
        sessionStartTime = System.currentTimeMillis()
    }
}
