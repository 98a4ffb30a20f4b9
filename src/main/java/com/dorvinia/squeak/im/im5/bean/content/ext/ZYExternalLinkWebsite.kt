package com.dorvinia.squeak.im.im5.bean.content.ext

import com.dorvinia.squeak.common.base.bean.MultiEntity

/**
 * A website card under a message (ZYExternalLink of TYPE_WEBSITE): the link's parsed page data
 * (title, description, logo) and the url opened on click; website is null when parseData could
 * not be read.
 */
data class ZYExternalLinkWebsite(val type: Int, val website: Website?, val url: String) : MultiEntity {

    data class Website(
        val title: String = "",
        val desc: String = "",
        val logoUrl: String = ""
    ) : java.io.Serializable
}
