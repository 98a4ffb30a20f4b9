/*
 * Base class for message share beans. Its initializer sets platformType to 1, and it adds a title,
 * a description, a target scene and two message extras. It also defines the three scene codes that
 * scene is meant to hold.
 */
package com.zentezo.component.share.sharesdk.weixin.bean

import com.zentezo.component.share.lzsharebase.bean.PlatformBean
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

/**
 * 微信分享实体基类
 */
open class WXMsgBaseBean : PlatformBean() {
    companion object {
        /**
         * 聊天界面
         */
        const val SCENE_SESSION = 0

        /**
         * 朋友圈
         */
        const val SCENE_TIMELINE = 1

        /**
         * 收藏
         */
        const val SCENE_FAVORITE = 2
    }

    // 微信平台类型
    init {
        platformType = 1
    }

    var title: String? = null
    var description: String? = null

    //默认分享到朋友圈
    var scene = SCENE_TIMELINE
    var messageAction: String? = null
    var messageExt: String? = null
    override fun toString(): String {
        BlockTracer2.enter(17361);
        // messageAction and messageExt are not included in this text.
        val result = "WXMsgBaseBean(title=$title, scene=$scene, description=$description)"
        BlockTracer2.exit(17361);
        return result
    }
}
