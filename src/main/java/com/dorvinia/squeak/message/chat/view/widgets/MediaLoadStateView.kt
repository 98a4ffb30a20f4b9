package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dorvinia.squeak.message.R

/**
 * The download button of a file or video message: state 0 can be downloaded, 1 is downloading (a tap cancels),
 * 2 is on the device (a tap opens it). The label follows the state.
 */
class MediaLoadStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_CAN_DOWNLOAD = 0
        const val STATE_DOWNLOADING = 1
        const val STATE_DOWNLOADED = 2
    }

    private var state = STATE_CAN_DOWNLOAD

    init {
        setState(STATE_CAN_DOWNLOAD)
    }

    fun setState(state: Int) {
        this.state = state
        setText(
            when (state) {
                STATE_DOWNLOADING -> R.string.message_chat_media_state_downloading
                STATE_DOWNLOADED -> R.string.message_chat_media_state_downloaded
                else -> R.string.message_chat_media_state_download
            }
        )
    }

    fun canDownload(): Boolean = state == STATE_CAN_DOWNLOAD

    fun isDownloading(): Boolean = state == STATE_DOWNLOADING

    fun isDownloaded(): Boolean = state == STATE_DOWNLOADED
}
