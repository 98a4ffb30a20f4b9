package com.dorvinia.squeak.im.im5.bean

import android.net.Uri

/**
 * A picked image for sending; ImageMessageBuilder turns it into an IM5ImageMessage. isOrigin
 * sends the original size, otherwise the image is resized and compressed.
 */
class ImageMessageInfo(
    var originUri: Uri? = null,
    var thumbUri: Uri? = null,
    var width: Int = 0,
    var height: Int = 0,
    var isOrigin: Boolean = false
)
