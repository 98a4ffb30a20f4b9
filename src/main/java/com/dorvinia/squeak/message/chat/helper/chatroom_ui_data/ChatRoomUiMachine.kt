/*
 * Turns the chat room's guild, channel, history and permission inputs into one room UI event. Each
 * public setter stores its value in ChatRoomUiState and then re-runs dispatchState. dispatchState
 * walks the stored values and, when they settle on a case, hands a RoomStateEvent to
 * RoomStateManager. initMachine has to run first, because RoomStateManager drops events until its
 * machine is built.
 */
package com.dorvinia.squeak.message.chat.helper.chatroom_ui_data

import android.view.View
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.event.RoomStateEvent
import com.dorvinia.squeak.message.chat.helper.room_state.RoomStateManager

class ChatRoomUiMachine {
    companion object {
        const val TAG = "ChatRoomUIMachine:"
    }

    /**
     * Holds the raw inputs; only this class writes to it, through the setters below.
     */
    private val uiState: ChatRoomUiState = ChatRoomUiState()

    private val roomStateManager: RoomStateManager = RoomStateManager()

    fun initMachine(root: View) {
        Logz.tag(TAG).d("initMachine")
        roomStateManager.initStates(root)
    }

    /**
     * Nothing is dispatched until channel permissions have been set, and cases with an unknown
     * guild, channel or history state only log. Example: the list holds JOIN_TEXT_CHANNEL's name
     * but not SEND_MESSAGES's, with guild 2, channel 2 and history 1; this sends
     * GUILD_EXIST_READ_UN_SEND.
     */
    private fun dispatchState() {
        Logz.tag(TAG).d("execute")
        val list = uiState.getChannelPermissions()
        if (list != null) {
            when {
                uiState.isGuildExist() -> {
                    when {
                        // A forbidden channel wins over any permissions or history state.
                        uiState.isChannelForbidden() -> {
                            roomStateManager.changeState(RoomStateEvent.GUILD_EXIST_FORBID)
                        }

                        uiState.isChannelAllowed() -> {
                            when {
                                // Permissions are matched as strings against the name of each
                                // GuildPermissionType entry. Lacking the join permission gives the
                                // unread state without waiting for history.
                                list.contains(GuildPermissionType.JOIN_TEXT_CHANNEL.name) -> {
                                    when {
                                        // Read states wait for history; until
                                        // setHistoryDataState(1) arrives no event is sent.
                                        uiState.isHistoryDataInit() -> {
                                            when {
                                                list.contains(GuildPermissionType.SEND_MESSAGES.name) -> {
                                                    roomStateManager.changeState(
                                                            RoomStateEvent.GUILD_EXIST_READ_SEND
                                                    )
                                                }
                                                else -> {
                                                    roomStateManager.changeState(
                                                            RoomStateEvent.GUILD_EXIST_READ_UN_SEND
                                                    )
                                                }
                                            }
                                        }
                                        else -> {
                                            Logz.tag(TAG).d("chatRoomUIInput isHistoryDataStateInit")
                                        }
                                    }

                                }
                                else -> {
                                    roomStateManager.changeState(RoomStateEvent.GUILD_EXIST_UN_READ_UN_SEND)
                                }
                            }
                        }
                        else -> {
                            Logz.tag(TAG).d("chatRoomUIInput Channel Forbid INIT")
                        }
                    }
                }
                uiState.isGuildUnExist() -> {
                    when {
                        // A forbidden channel here maps to the same event as missing the join
                        // permission.
                        uiState.isChannelForbidden() -> {
                            roomStateManager.changeState(RoomStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND)
                        }

                        uiState.isChannelAllowed() -> {
                            when {
                                list.contains(GuildPermissionType.JOIN_TEXT_CHANNEL.name) -> {
                                    when {
                                        // With no guild, even a SEND_MESSAGES permission leads
                                        // only to the read-but-not-send state.
                                        uiState.isHistoryDataInit() -> {
                                            roomStateManager.changeState(
                                                    RoomStateEvent.GUILD_UN_EXIST_READ_UN_SEND
                                            )
                                        }
                                        else -> {
                                            Logz.tag(TAG).d("chatRoomUIInput isHistoryDataStateInit")
                                        }
                                    }
                                }
                                else -> {
                                    roomStateManager.changeState(RoomStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND)
                                }
                            }
                        }
                        else -> {
                            Logz.tag(TAG).d("chatRoomUIInput Channel Forbid INIT")
                        }
                    }
                }
                else -> {
                    // Guild state is still 0 or any value other than 1 or 2.
                    Logz.tag(TAG).d("chatRoomUIInput Guild INIT")
                }
            }
        }
    }

    /**
     * Replaces the whole permission list; the first call is what lets dispatchState act at all.
     */
    fun setChannelPermissions(data: List<String>) {
        Logz.tag(TAG).d("setChannelPermissions")
        uiState.setChannelPermissions(data)
        dispatchState()
    }

    fun setGuildState(state: Int) {
        Logz.tag(TAG).d("setGuildState $state")
        // Once the guild is marked absent (1), later guild states are ignored without a dispatch.
        // So setGuildState(1) then setGuildState(2) keeps the absent branch.
        if (uiState.isGuildUnExist()) {
            Logz.tag(TAG).d("chatRoomUIInput isGuildUnExist")
            return
        }
        uiState.setGuildState(state)
        dispatchState()
    }

    /**
     * 1 forbids and 2 allows; other values leave dispatchState logging only.
     */
    fun setChannelForbidState(state: Int) {
        Logz.tag(TAG).d("setChannelForbidState $state")
        uiState.setChannelForbidState(state)
        dispatchState()
    }

    /**
     * Only 1 counts as loaded; any other value holds back the read states.
     */
    fun setHistoryDataState(state: Int) {
        Logz.tag(TAG).d("setHistoryDataState $state")
        uiState.setHistoryDataState(state)
        dispatchState()
    }
}
