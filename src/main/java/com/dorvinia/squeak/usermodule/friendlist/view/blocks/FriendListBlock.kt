package com.dorvinia.squeak.usermodule.friendlist.view.blocks

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.projectx.archDemo.base.BaseBlock
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate.CategoryItemViewDelegate
import com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate.FriendApplyItemViewDelegate
import com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate.FriendItemViewDelegate
import com.dorvinia.squeak.usermodule.friendlist.viewmodel.ResponseCallback
import com.dorvinia.squeak.usermodule.misc.Category
import fm.zhiya.user.protocol.bean.Friend
import fm.zhiya.user.protocol.bean.FriendRequest
import fm.zhiya.user.protocol.request.RequestListFriend
import fm.zhiya.user.protocol.request.RequestListFriendRequest
import fm.zhiya.user.protocol.response.ResponseListFriend
import fm.zhiya.user.protocol.response.ResponseListFriendRequest
import fm.zhiya.user.protocol.service.ZyNetFriendServiceClient

/**
 * The friends page of the messages tab (FriendListFragment): the pending friend requests (the
 * newest few, with a "more" row that opens FriendApplyListActivity), then the friends with their
 * online state. refresh() reloads both lists; agreeing to, refusing, deleting or blocking from a
 * row reloads them too.
 */
class FriendListBlock(private val fragment: Fragment, private val containerView: View) : BaseBlock(fragment),
    FriendApplyItemViewDelegate.OptionsCallback {

    companion object {
        const val TAG = "FriendListBlock:"
        /** Requests shown on this page; the rest are on the request list page. */
        private const val MAX_REQUESTS = 3
    }

    private val mItems = ArrayList<Any>()
    private val mAdapter = MultiTypeAdapter(mItems)
    private var mRequests: List<FriendRequest> = emptyList()
    private var mFriends: List<Friend> = emptyList()
    private val mEmptyView: TextView? = containerView.findViewById(R.id.tv_friend_list_empty)

    init {
        val recyclerView = containerView.findViewById<RecyclerView>(R.id.rv_friend_list)
        recyclerView.layoutManager = LinearLayoutManager(containerView.context)
        mAdapter.register(Category::class.java, CategoryItemViewDelegate())
        mAdapter.register(FriendRequest::class.java, FriendApplyItemViewDelegate(this))
        mAdapter.register(Friend::class.java, FriendItemViewDelegate(this))
        recyclerView.adapter = mAdapter
    }

    fun refresh() {
        val client = ZyNetFriendServiceClient()
        client.listFriendRequest(RequestListFriendRequest(), object : ResponseCallback<ResponseListFriendRequest>(TAG) {
            override fun onResult(code: Int, data: ResponseListFriendRequest) {
                if (code == 0) {
                    mRequests = data.friendRequestList ?: emptyList()
                    render()
                }
            }
        })
        client.listFriend(RequestListFriend(), object : ResponseCallback<ResponseListFriend>(TAG) {
            override fun onResult(code: Int, data: ResponseListFriend) {
                if (code == 0) {
                    mFriends = data.friendList ?: emptyList()
                    render()
                }
            }
        })
    }

    /** Rebuilds the rows on the main thread from the last loaded requests and friends. */
    private fun render() {
        ApplicationUtils.mMainHandler.post {
            if (!fragment.isAdded) {
                return@post
            }
            Logz.tag(TAG).d("render requests=%s friends=%s", mRequests.size, mFriends.size)
            mItems.clear()
            if (mRequests.isNotEmpty()) {
                mItems.add(Category(fragment.getString(R.string.user_friend_apply_title), showMore = mRequests.size > MAX_REQUESTS))
                mItems.addAll(mRequests.take(MAX_REQUESTS))
            }
            if (mFriends.isNotEmpty()) {
                mItems.add(Category(fragment.getString(R.string.user_friend_list_title, mFriends.size)))
                mItems.addAll(mFriends)
            }
            mAdapter.notifyDataSetChanged()
            mEmptyView?.visibility = if (mItems.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onDelete() {
        refresh()
    }

    override fun onBlack() {
        refresh()
    }

    override fun onApply(agree: Boolean, success: Boolean) {
        if (success) {
            refresh()
        }
    }
}
