package com.dorvinia.squeak.common.base.markdown.parser

import android.text.method.LinkMovementMethod

/**
 * Lets the clickable spans of rendered markdown receive taps.
 */
class LinkMovement : LinkMovementMethod() {
    companion object {
        val instance: LinkMovement by lazy { LinkMovement() }
    }
}
