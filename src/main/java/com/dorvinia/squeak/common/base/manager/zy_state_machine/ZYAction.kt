package com.dorvinia.squeak.common.base.manager.zy_state_machine

/**
 * desc: 状态进入时执行的动作; ZYStateMachine runs it when its state is entered.
 */
interface ZYAction {
    fun run()
}
