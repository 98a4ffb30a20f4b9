/*
 * Immutable link value holding a type code, parsed data and URL.
 */
package com.dorvinia.squeak.im.im5.bean.content.ext

data class ZYExternalLink(val type: Int, val parseData: String, val url :String) {
    companion object {
        const val TYPE_WEBSITE = 0
    }
}
