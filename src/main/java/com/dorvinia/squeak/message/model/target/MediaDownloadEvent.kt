/*
 * Mutable event data: a nullable message, an index, progress and a status.
 */
package com.dorvinia.squeak.message.model.target

import com.zentezo.im5.sdk.message.IMessage

class MediaDownloadEvent(
    var message: IMessage?,
    var index: Int,
    var progress: Float,
    var status: Int = 768
)
