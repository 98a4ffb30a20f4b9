package com.dorvinia.squeak.base.activity.state

/**
 * Start state of the app process: -1 until EntryPointActivity has run (a process brought back by
 * the system straight into an inner page), 1 once the entry has started. Pages seeing -1 send the
 * user through the entry first.
 */
object StateHolder {
    @Volatile
    private var state = -1

    @JvmStatic
    fun getState(): Int = state

    @JvmStatic
    fun setState(state: Int) {
        this.state = state
    }
}
