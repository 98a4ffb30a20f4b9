package com.zentezo.component.tekiapm.tracer.startup

/**
 * The kind of a launch, by what existed before it; [value] is what the startup report sends as
 * its type, and the kinds up to NO_PROCESS_FIRST_LAUNCH_AFTER_CLEAR_DATA carry the step times.
 */
enum class PreLaunchState(val value: Int) {
    /** No process was running and the app's data had just been cleared (or it was just installed). */
    NO_PROCESS_FIRST_LAUNCH_AFTER_CLEAR_DATA(0)
}
