/*
 * Event keeping a number, also passed to ValueHolder, and a flag that defaults to false.
 */
package com.dorvinia.squeak.common.base.event2

import com.dorvinia.squeak.base.guild.ValueHolder

class ToggleEvent(number: Int, flag: Boolean = false) : ValueHolder<Int>(number) {
    var number: Int = number

    var flag: Boolean = flag
}
