/*
 * A state machine where each event names the state it leads to. dispatch asks the current state's
 * canTransition whether the event may leave it, then enters states[event] and runs that state's
 * action. The very first dispatch skips the check and enters states[event] directly. setStates
 * fills the table and has to come before any dispatch that should reach a state.
 */
package com.dorvinia.squeak.common.base.manager.zy_state_machine

import com.dorvinia.lizhifm.lzlogan.Logz
import java.util.concurrent.ConcurrentHashMap

/**
 * desc: 状态机
 */
class ZYStateMachine<E> {

    companion object {
        const val TAG = "ZYStateMachine:"
    }

    private val states = ConcurrentHashMap<E, ZYState<E>>()
    private var currentState: ZYState<E>? = null
    /**
     * Copies the entries into the internal map, so later changes to the caller's map do not reach
     * the machine.
     */
    fun setStates(states: ConcurrentHashMap<E, ZYState<E>>) {
        this.states.clear()
        this.states.putAll(states)
    }
    private fun enterState(state: ZYState<E>?) {
        // The state is set before its action runs, so an action that dispatches again sees the new
        // state as current.
        currentState = state
        state?.run {
            Logz.tag(TAG).d("setCurState ${state.javaClass.simpleName}")
            state.action.run()
        }
    }
    fun dispatch(event: E) : Boolean {
        val state : ZYState<E> ?
        currentState.run {
            // If the event is unmapped, enterState(null) leaves the machine stateless and still
            // returns true, so the next dispatch is treated as a first one again.
            state = currentState ?: run {
                // 尚无当前状态时直接进入事件对应的状态
                enterState(states[event])
                return true
            }
            state.run {
                val res = currentState?.canTransition(event) ?: return false
                if (res) {
                    // A passed check with an unmapped target returns false and keeps the current
                    // state.
                    val next : ZYState<E> = states[event] ?: run {
                        Logz.tag(TAG).d("setCurState states[$event] is null")
                        return false
                    }
                    enterState(next)
                }
                return res
            }
        }
    }
}
