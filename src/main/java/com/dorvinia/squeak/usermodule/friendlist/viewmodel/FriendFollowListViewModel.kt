/*
 * Loads paged lists of the user's followers and of the accounts the user follows into one shared
 * listData. Each loader sends offset and size, wraps each returned entry in a FollowItem, and
 * posts a PageBean that repeats the request paging next to the server's totalCount and hasMore.
 * Both loaders post to the same LiveData, so whichever response arrives last wins. Failures post
 * null.
 */
package com.dorvinia.squeak.usermodule.friendlist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.squeak.usermodule.misc.FollowItem
import fm.zhiya.user.protocol.request.RequestGetFollower
import fm.zhiya.user.protocol.request.RequestGetFollowing
import fm.zhiya.user.protocol.response.ResponseGetFollower
import fm.zhiya.user.protocol.response.ResponseGetFollowing
import fm.zhiya.user.protocol.service.ZyNetFriendServiceClient

class FriendFollowListViewModel : ViewModel() {
    var listData: MutableLiveData<PageBean> = MutableLiveData()

    /**
     * With the default size of 10, the second page is offset 10, size 10, loadMore true. loadMore
     * is not sent to the server and only comes back in the PageBean for the observer.
     */
    fun loadFollowMyListData(offset: Int = 0, size: Int = 10, loadMore: Boolean = false) {
        val zyNetServiceClient = ZyNetFriendServiceClient()
        zyNetServiceClient.getFollower(RequestGetFollower(offset, size), object : ResponseCallback<ResponseGetFollower>(TAG) {
            override fun onResult(code: Int, data: ResponseGetFollower) {
                if (code == 0) {
                    val list = ArrayList<FollowItem>()
                    val followerList = data.followerList
                    followerList.forEach {
                        list.add(FollowItem(it))
                    }
                    listData.postValue(PageBean(offset, size, loadMore, list).also {
                        // If the server leaves these fields null, they fall back to a total of 0
                        // and no more pages, which overrides PageBean's own hasMore default of
                        // true.
                        it.totalCount = data.totalCount ?: 0
                        it.hasMore = data.hasMore ?: false
                    })

                } else {
                    onError(Exception("code=$code,data=$data"))
                }
            }

            override fun onError(e: java.lang.Exception?) {
                super.onError(e)
                listData.postValue(null)
            }

        })
    }

    fun loadMyFollowListData(offset: Int = 0, size: Int = 10, loadMore: Boolean = false) {
        val zyNetServiceClient = ZyNetFriendServiceClient()
        zyNetServiceClient.getFollowing(RequestGetFollowing(offset, size), object : ResponseCallback<ResponseGetFollowing>(TAG) {
            override fun onResult(code: Int, data: ResponseGetFollowing) {
                if (code == 0) {
                    val list = ArrayList<FollowItem>()
                    // The following response is handled like the follower one, and its list is
                    // also read from a field named followerList.
                    val followerList = data.followerList
                    followerList.forEach {
                        list.add(FollowItem(it))
                    }
                    listData.postValue(PageBean(offset, size, loadMore, list).also {
                        it.totalCount = data.totalCount ?: 0
                        it.hasMore = data.hasMore ?: false
                    })

                } else {
                    onError(Exception("code=$code,data=$data"))
                }
            }

            override fun onError(e: java.lang.Exception?) {
                super.onError(e)
                listData.postValue(null)
            }

        })
    }

    /**
     * Holds one page together with the request parameters it answers. totalCount and hasMore are
     * mutable and are set after construction.
     */
    class PageBean(
        val offset: Int, val size: Int,
        val loadMore: Boolean, val list: List<FollowItem>
    ) {
        var totalCount: Int = 0
        var hasMore: Boolean = true
    }

    companion object {
        const val TAG = "FriendFollowListViewModel:"
    }
}
