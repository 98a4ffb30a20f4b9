/*
 * Process-wide mutable settings read by BigDataTracker reports and SessionIdHolder; setters only
 * store the value.
 */
package com.dorvinia.lizhi.tracker.status

object TrackerConfig {

    var productId: String = ""
        set(value) {
            field = value
        }

    var buildType: Int = 0
        set(value) {
            field = value
        }
    var sessionSalt: String = ""
        set(value) {
            field = value
        }
}
