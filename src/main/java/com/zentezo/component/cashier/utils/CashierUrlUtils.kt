package com.zentezo.component.cashier.utils

/**
 * Url helpers of the offline resource loader: the mime type of a url and its resource type.
 */
object CashierUrlUtils {

    private val RESOURCE_TYPES = setOf("js", "mjs", "html", "css", "svg", "png", "jpg", "gif", "webp")

    fun getMimeType(url: String): String =
        MimeTypeUtils.getMimeTypeFromExtension2(MimeTypeUtils.getFileExtension(url))

    /**
     * The file extension when the url names a page resource (script, page, style, image), else "".
     */
    fun getResourceType(url: String): String {
        val extension = MimeTypeUtils.getFileExtension(url)
        return if (extension in RESOURCE_TYPES) extension else ""
    }
}
