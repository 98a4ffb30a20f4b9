package com.dorvinia.squeak.common.base.event

/**
 * A party setting switch's load or update, as PartySwitchManager posts it and the display settings
 * page renders it: state 0 running, 1 done, 2 failed (read as code too); previousState names the
 * switch (2 entry animation, 3 avatar box, 4 personality); selected is its value.
 */
open class PartySwitchEvent : StateHolder() {

    /** The state, under the name the settings page reads. */
    val code: Int?
        get() = state

    /** The failure's text, when there is one. */
    var message: String? = null
}
