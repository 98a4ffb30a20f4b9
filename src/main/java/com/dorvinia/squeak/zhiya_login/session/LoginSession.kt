/*
 * Holds the current login token, session key and login time in one process-wide object; the two
 * string setters just store the value between tracer calls.
 */
package com.dorvinia.squeak.zhiya_login.session

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2

object LoginSession {
    var token: String = ""
        set(value) {
            BlockTracer2.enter(44047)
            field = value
            BlockTracer2.exit(44047)
        }
    var sessionKey: String = ""
        set(value) {
            BlockTracer2.enter(44048)
            field = value
            BlockTracer2.exit(44048)
        }
    var loginTime: Long = 0
}
