package com.dorvinia.squeak.channel_room.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvinia.squeak.channel_room.room.bean.SendDanmuBean
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.manager.RoomRequestCenter

/**
 * The room's danmaku as the user sends them: each goes to the back end as a room comment (RoomRequestCenter.requestSendLiveComment),
 * and once it is sent, sendDanmuBean tells the room to show it.
 */
class ClubRoomDanmuViewModel : ViewModel() {

    val sendDanmuBean = MutableLiveData<SendDanmuBean>()

    fun sendDanmu(text: String, type: Int, sharePlatform: Int) {
        val timestamp = System.currentTimeMillis()
        RoomRequestCenter.instance.requestSendLiveComment(viewModelScope, RoomState.startTime, text, type, sharePlatform) {
            if (it != null) {
                sendDanmuBean.postValue(SendDanmuBean(text, timestamp))
            }
        }
    }
}
