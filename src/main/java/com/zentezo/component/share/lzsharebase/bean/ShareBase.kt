/*
 * Carries nullable share text and URL fields plus an integer type starting at -1; the class is
 * open for other beans to extend.
 */
package com.zentezo.component.share.lzsharebase.bean

open class ShareBase : PlatformBean(), LzBaseKeyShare {
    companion object {
        const val STATE_ONE = 1
        const val STATE_TWO = 2
        const val STATE_THREE = 3

    }

    var name: String? = null
    var type = -1
    var description: String? = null
    var imageUrl: String? = null
    var pageUrl: String? = null
}
