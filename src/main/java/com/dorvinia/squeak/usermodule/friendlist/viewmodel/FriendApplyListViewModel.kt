/*
 * Loads the pending friend requests and publishes them through listData. ResponseCallback turns a
 * missing response or missing data into onError, and onResult sends non-zero codes there too, so
 * every failure ends in posting null.
 */
package com.dorvinia.squeak.usermodule.friendlist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fm.zhiya.user.protocol.bean.FriendRequest
import fm.zhiya.user.protocol.request.RequestListFriendRequest
import fm.zhiya.user.protocol.response.ResponseListFriendRequest
import fm.zhiya.user.protocol.service.ZyNetFriendServiceClient

class FriendApplyListViewModel : ViewModel() {
    var listData: MutableLiveData<List<FriendRequest>> = MutableLiveData()

    fun loadFriendApplyListData() {
        val zyNetServiceClient = ZyNetFriendServiceClient()
        zyNetServiceClient.listFriendRequest(RequestListFriendRequest(), object : ResponseCallback<ResponseListFriendRequest>(TAG) {
            override fun onResult(code: Int, data: ResponseListFriendRequest) {
                if (code == 0) {
                    listData.postValue(data.friendRequestList)
                } else {
                    onError(Exception("code=$code,data=$data"))
                }
            }

            override fun onError(e: java.lang.Exception?) {
                super.onError(e)
                // Observers get null rather than an empty list on any failure, so they must
                // null-check before rendering.
                listData.postValue(null)
            }

        })
    }

    companion object {
        const val TAG = "FriendApplyListViewModel:"
    }
}
