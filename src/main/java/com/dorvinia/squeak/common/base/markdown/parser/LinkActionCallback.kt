package com.dorvinia.squeak.common.base.markdown.parser

import android.view.View
import com.dorvinia.squeak.common.base.preview.MediaPreviewInfo

/**
 * Taps on the links, media and code blocks of rendered markdown. onClick returns whether it
 * handled the tap.
 */
interface LinkActionCallback {
    fun onClick(view: View?, previewInfo: MediaPreviewInfo?): Boolean

    fun onLongPress(view: View?, previewInfo: MediaPreviewInfo?)

    fun showCode(view: View?, previewInfo: MediaPreviewInfo?, finishFast: Boolean)
}
