/*
 * Decrements the count on each countDown call and runs the callback from setOnFinish only when the
 * count hits exactly zero.
 */
package com.dorvinia.squeak.channel_forum.forum.helper

class Countdown(var count: Int) {
    private var onFinish: (() -> Unit)? = null

    fun countDown() {
        count -= 1
        if (count == 0) {
            onFinish?.invoke()
        }
    }

    fun setOnFinish(onFinish: () -> Unit) {
        this.onFinish = onFinish
    }
}
