/*
 * Holds a text with its timestamp; each assignment to text is traced by BlockTracer2.
 */
package com.dorvinia.squeak.channel_room.room.bean

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

class TimedText(var timestamp: Long, text: String) {

    var text = text
        set(value) {
            BlockTracer2.start(63876)
            field = value
            BlockTracer2.end(63876)
        }
}
