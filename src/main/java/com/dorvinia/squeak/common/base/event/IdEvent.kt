package com.dorvinia.squeak.common.base.event

/**
 * General-purpose event with id.
 */
class IdEvent {

    /**
     * Starts at 0, which differs from DEFAULT_ID of 1.
     */
    var id: Long = 0L

    companion object {
        const val DEFAULT_ID = 1L
    }
}
