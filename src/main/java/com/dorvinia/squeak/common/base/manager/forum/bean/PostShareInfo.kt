package com.dorvinia.squeak.common.base.manager.forum.bean

/**
 * What sharing a forum post shows: its title, text, link, logo, author, its images and the types of
 * its media ("image", "video", ...).
 */
data class PostShareInfo(
    var shareTitle: String? = null,
    var shareContent: String? = null,
    var shareUrl: String? = null,
    var shareLogo: String? = null,
    var authorName: String? = null,
    var shareImageList: List<String>? = null,
    var shareMediaTypeList: List<String>? = null
)
