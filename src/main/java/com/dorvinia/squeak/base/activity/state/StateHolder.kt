package com.dorvinia.squeak.base.activity.state

/**
 * The app's run state, read by screens and the session: EntryPointActivity sets 1 when the app
 * starts; -1 means the process is going away, and readers then stop early.
 */
object StateHolder {
    private var state: Int = 0

    @JvmStatic
    fun getState(): Int = state

    @JvmStatic
    fun setState(state: Int) {
        this.state = state
    }
}
