/*
 * Open base class holding nullable current and previous state ints and a nullable selection flag.
 */
package com.dorvinia.squeak.common.base.event

open class StateHolder {
    companion object {
        const val STATE_ZERO = 0
        const val STATE_ONE = 1
        const val STATE_TWO = 2
        /**
         * This equals STATE_TWO, so checking state cannot tell the two apart.
         */
        const val STATE_ALSO_TWO = 2
        const val STATE_THREE = 3
        const val STATE_FOUR = 4
    }

    var state: Int? = 0
    var previousState: Int? = 0

    /**
     * 标识是否被选中
     */
    var selected: Boolean? = false
}
