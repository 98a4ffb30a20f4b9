/*
 * Event whose count goes both to ValueHolder and to its own mutable field, so reassigning count
 * later leaves the holder's value unchanged.
 */
package com.dorvinia.squeak.common.base.event2

import com.dorvinia.squeak.base.guild.ValueHolder

class CountEvent(count: Int, index: Int = 0) : ValueHolder<Int>(count) {
    var count: Int = count
    var index: Int = index
}
