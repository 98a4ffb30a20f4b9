/*
 * Holds a piece of content with an integer kind and an id; all three stay mutable, and the
 * accessors only store and return.
 */
package com.dorvinia.squeak.guild.model

class ContentItem(kind: Int, content: String, contentId: String = "") {

    var kind: Int = kind

    var content: String = content
        set(content) { field = content }
        get() = field

    var contentId: String = contentId
        set(contentId) { field = contentId }
        get() = field
}
