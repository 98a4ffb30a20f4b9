package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.library.glide.cdn.CdnKeeper
import com.dorvinia.squeak.common.base.network.cdn.CdnProfileUtils
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * CDN setup (a base task, after DelayTask): the picture CDN that the last check stored for this
 * process, with its measured alternatives, becomes the image loader's CDN list. Nothing stored
 * leaves the list unset (CdnKeeper ignores an empty host or list).
 */
class InitCdnTask : Task(TAG) {
    companion object {
        const val TAG = "InitCdnTask"
    }

    override fun run() {
        val picCdn: String? = CdnProfileUtils.readPCdn()
        // Stored entries read "cdn---->speed"; the keeper wants the hosts only.
        val speedCdns = CdnProfileUtils.mPSpeedCdns.map { it.substringBefore(CdnProfileUtils.SPEED_CDNS_SEPARATOR) }
        CdnKeeper.setCdn(picCdn, speedCdns)
    }
}
