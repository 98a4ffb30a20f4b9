/*
 * Keeps an ordered list of PushFilterChain instances. Both removal and releaseAll first null each
 * chain's executor through clearPushExecutor, so released chains stop exposing it.
 */
package com.dorvinia.squeak.im.im5.excutor

class PushExecutorManager {

    var pushExecutors: ArrayList<PushFilterChain> = ArrayList()
        private set

    fun addPushExecutor(pushExecutor: PushFilterChain) {
        pushExecutors.add(pushExecutor)
    }

    fun releaseAll() {
        pushExecutors.forEach {
            it.clearPushExecutor()
        }
        pushExecutors.clear()
    }

    fun removePushExecutor(pushExecutor: PushFilterChain) {
        pushExecutor.clearPushExecutor()
        pushExecutors.remove(pushExecutor)
    }

}
