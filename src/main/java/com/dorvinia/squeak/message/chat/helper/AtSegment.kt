/*
 * Holds a span of text by start and end offsets, with its whole content.
 */
package com.dorvinia.squeak.message.chat.helper

class AtSegment(val start: Int, val end: Int, val totalContent: String)
