/*
 * A shared no-op callback: invoking it does nothing and returns Unit.
 */
package com.dorvinia.squeak.message.chat.viewmodel

object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
