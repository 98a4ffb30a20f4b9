/*
 * Holds a timestamp and two boolean flags that default to false, with no behavior of its own.
 */
package com.dorvinia.squeak.common.base.event

class StateFlags(
    var timestamp: Long,
    var flagOne: Boolean = false,
    var flagTwo: Boolean = false
) {
}
