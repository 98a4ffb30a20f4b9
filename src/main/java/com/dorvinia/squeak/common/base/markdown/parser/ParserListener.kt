package com.dorvinia.squeak.common.base.markdown.parser

import com.dorvinia.squeak.common.base.preview.MediaPreviewInfo

/**
 * Callbacks of MarkdownRenderer while it parses.
 */
interface ParserListener {
    /**
     * Receives each image / video / link the parsed text holds, in text order.
     */
    interface ResCollector {
        fun onCollect(mediaPreviewInfo: MediaPreviewInfo?)
    }
}
