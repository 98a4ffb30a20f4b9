/*
 * A shared (Int) -> Unit function object that ignores its index.
 */
package com.dorvinia.squeak.common.base.utils.kt.extention

internal object RepeatProNoOpCallback : Function1<Int, Unit> {
    override fun invoke(index: Int) {
    }
}
