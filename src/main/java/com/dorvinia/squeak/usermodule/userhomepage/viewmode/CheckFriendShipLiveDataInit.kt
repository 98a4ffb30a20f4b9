/*
 * Each call yields a new, empty MutableLiveData for a friendship-check response; with no initial
 * value, observers receive nothing until the first response is set.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import androidx.lifecycle.MutableLiveData
import fm.zhiya.user.protocol.response.ResponseCheckFriendship

object CheckFriendShipLiveDataInit : () -> MutableLiveData<ResponseCheckFriendship> {
    override fun invoke(): MutableLiveData<ResponseCheckFriendship> = create()
    private fun create(): MutableLiveData<ResponseCheckFriendship> {
         return MutableLiveData()
    }
}
