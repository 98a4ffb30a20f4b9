/*
 * Chooses a preview URL for a post's media item.
 */
package com.dorvinia.squeak.common.base.utils.media

import fm.zhiya.forum.protocol.bean.PostMedia
import java.util.Locale

/**
 * 处理media url转换
 */
object MediaUrlHelper {
	fun getPreviewUrl(media: PostMedia?): String? {
		// Matching is a case-insensitive substring test, and "video" is tested first; null media
		// or any other type gives an empty string.
		return if (media?.mediaType?.toLowerCase(Locale.getDefault())?.contains("video") == true) {
			media.firstFrameUrl
		} else if (media?.mediaType?.toLowerCase(Locale.getDefault())?.contains("image") == true) {
			media.url
		} else {
			""
		}
	}
}
