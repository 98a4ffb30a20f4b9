/*
 * An abstract state pairs an entry action with a per-event check on leaving it.
 */
package com.dorvinia.squeak.common.base.manager.zy_state_machine

/**
 * desc: 状态类
 */
abstract class ZYState<E>(val action: ZYAction) {
    abstract fun canTransition(event: E): Boolean
}
