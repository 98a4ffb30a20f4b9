/*
 * Runs action only when the receiver is a T, and returns the receiver unchanged either way.
 */
package com.zentezo.component.auth.base.bean

/**
 * @Description Action 扩展
 */
inline fun <reified T> ViewSize?.accept(action: (T) -> Unit): ViewSize? {
    if (this is T) {
        action.invoke(this as T)
    }
    return this
}
