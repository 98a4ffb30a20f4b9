package com.zentezo.component.share.sharesdk.sina.builder

import com.zentezo.component.share.lzsharebase.base.BaseBuilder

/**
 * Base of the Weibo message builders: a failed build is reported for the Weibo platform (2).
 */
abstract class SinaBaseBuilder : BaseBuilder() {
    override fun getPlatformType(): Int = 2
}
