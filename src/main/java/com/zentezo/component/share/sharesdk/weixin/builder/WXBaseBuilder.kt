package com.zentezo.component.share.sharesdk.weixin.builder

import com.zentezo.component.share.lzsharebase.base.BaseBuilder

/**
 * Base of the WeChat message builders: the platform of a failed build follows the scene of the
 * request being built ("session" 1, "moments" 8, "favorite" 9, as ShareInjectFinder numbers them).
 */
abstract class WXBaseBuilder : BaseBuilder() {

    private var scene: String? = null

    fun setScene(scene: String?) {
        this.scene = scene
    }

    override fun getPlatformType(): Int = when (scene) {
        "moments" -> 8
        "favorite" -> 9
        else -> 1
    }
}
