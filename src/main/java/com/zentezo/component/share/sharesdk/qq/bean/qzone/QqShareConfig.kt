/*
 * Holds the fields of a QQ share request, and its companion keeps process-wide defaults for share
 * type and scene. Each new instance sets its platform type and copies the current default share
 * type when it is built. Changing defaultShareType therefore affects only configs created
 * afterwards. The companion accessors wrap private backing fields in BlockTracer2 enter/exit calls
 * and keep fixed JVM names, so Java callers see plain getter and setter methods.
 */
package com.zentezo.component.share.sharesdk.qq.bean.qzone

import com.zentezo.component.share.lzsharebase.bean.PlatformBean
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class QqShareConfig : PlatformBean() {
    /**
     * 标题
     */
    var title: String? = null

    /**
     * 页面的描述
     */
    var summary: String? = null

    /**
     * 页面的链接地址
     */
    var targetUrl: String? = null

    /**
     * 图文分享 - 预览图
     */
    var imageUrl: String? = null

    /**
     * 图片预览图地址
     */
    var thumbUrl: String? = null

    var shareType: Int = 0

    init {
        platformType = 4
        shareType = defaultShareTypeValue
    }

    companion object {
        private var defaultShareTypeValue = 3

        var defaultShareType: Int
            @JvmName("getDefaultShareType") get() {
                BlockTracer2.enter(13903)
                val value = defaultShareTypeValue
                BlockTracer2.exit(13903)
                return value
            }
            @JvmName("setDefaultShareType") set(value) {
                BlockTracer2.enter(13905)
                defaultShareTypeValue = value
                BlockTracer2.exit(13905)
            }

        /**
         * Only stored and read through the companion; unlike the share type default, no instance
         * copies this value.
         */
        private var defaultSceneValue = 1

        var defaultScene: Int
            @JvmName("getDefaultScene") get() {
                BlockTracer2.enter(13907)
                val value = defaultSceneValue
                BlockTracer2.exit(13907)
                return value
            }
            @JvmName("setDefaultScene") set(value) {
                BlockTracer2.enter(13909)
                defaultSceneValue = value
                BlockTracer2.exit(13909)
            }
    }
}
