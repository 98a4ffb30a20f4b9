/*
 * Extends ShareBase with a title, local image path, URL and an integer platform defaulting to 0.
 */
package com.zentezo.component.share.lzsharebase.bean

class ShareInfo : ShareBase() {

    companion object {
        const val MODE_ZERO = 0
        const val MODE_ONE = 1
        const val MODE_TWO = 2
    }

    var title: String? = null
    var imagePath: String? = null
    var url: String? = null
    var platform = 0
}
