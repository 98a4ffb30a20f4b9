package com.dorvinia.squeak.im.im5.bean

/**
 * A picked file for sending; FileMessageBuilder turns it into a ZYIMFileMessage (fileSize is
 * carried as text, like the message's own field).
 */
class FileMessageInfo(
    var fileName: String? = null,
    var filePath: String? = null,
    var fileSize: String = "0"
)
