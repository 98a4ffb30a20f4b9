/*
 * Picks the video path to read message info from after a copy attempt.
 */
package com.dorvinia.squeak.message.chat.manager

import com.dorvinia.squeak.message.chat.util.ChatMediaUtils
import java.io.File

/**
 * True uses the copy's path and false the original's; the info read from that path then goes to
 * sendVideoInfoCallback.
 */
private fun ChatMediaSendManager.sendVideoLocalPathCallback(
    copyFile: File,
    file: File
): (copyFileSuccessed: Boolean) -> Unit = {
    val destPath =
        if (it) copyFile.absolutePath
        else file.absolutePath
    ChatMediaUtils.getVideoMessageInfo(
        destPath,
        fetchCallback = sendVideoInfoCallback()
    )
}
