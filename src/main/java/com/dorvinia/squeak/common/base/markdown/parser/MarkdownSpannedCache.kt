/*
 * Keeps parsed Spanned results keyed by their markdown source text; entries are never evicted, so
 * the map grows with every distinct content.
 */
package com.dorvinia.squeak.common.base.markdown.parser

import android.text.Spanned

import java.util.LinkedHashMap

object MarkdownSpannedCache {

    private val spannedCache: MutableMap<String, Spanned> = LinkedHashMap()

    public fun getSpanned(content: String): Spanned? {
        return spannedCache[content]
    }

    public fun putSpanned(content: String, spanned: Spanned) {
        spannedCache[content] = spanned
    }
}
