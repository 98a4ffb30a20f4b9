/*
 * A shared no-argument function object; invoking it has no effect.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

object UserDescDone : () -> Unit {
    override fun invoke() = onDone()
    private fun onDone() {

    }
}
