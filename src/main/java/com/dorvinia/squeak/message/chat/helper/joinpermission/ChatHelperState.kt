package com.dorvinia.squeak.message.chat.helper.joinpermission

/**
 * The join-text-channel state that JoinPermissionDispatcher keeps: the isJoinText flag the server
 * reported (non-zero: the user has joined the text channel) and the last permission change
 * (1 allowed, 2 forbidden, 3 unchanged, 0 none yet).
 */
class ChatHelperState {

    private var flag: Int = 0

    private var state: Int = 0

    fun setFlag(flag: Int) {
        this.flag = flag
    }

    fun isFlag(): Boolean = flag != 0

    fun setState(state: Int) {
        this.state = state
    }

    fun getState(): Int = state
}
