/*
 * Describes a share card of type TYPE_NONE, TYPE_TEXT or TYPE_LINK, though the type field accepts
 * any Int.
 */
package com.dorvinia.squeak.guild.model

class ShareCard(var type: Int, var title: String?, var subtitle: String? = "", var url: String? = "") {

    companion object {
        const val TYPE_NONE = 0
        const val TYPE_TEXT = 1
        const val TYPE_LINK = 2
    }
}
