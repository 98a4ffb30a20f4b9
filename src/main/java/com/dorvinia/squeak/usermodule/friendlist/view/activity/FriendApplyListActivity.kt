package com.dorvinia.squeak.usermodule.friendlist.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate.FriendApplyItemViewDelegate
import com.dorvinia.squeak.usermodule.friendlist.viewmodel.FriendApplyListViewModel
import com.luojilab.router.facade.annotation.RouteNode
import fm.zhiya.user.protocol.bean.FriendRequest

/**
 * 好友申请 (route user/FriendApplyListActivity): the incoming friend requests, each with agree and
 * ignore; the list reloads after any answer, delete or block, and shows an empty note when there
 * are none (or loading failed).
 */
@RouteNode(path = "/FriendApplyListActivity")
class FriendApplyListActivity : BaseActivity() {

    private lateinit var mViewModel: FriendApplyListViewModel
    private val mAdapter = MultiTypeAdapter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_friend_list_apply_activity)
        findViewById<View>(R.id.tv_apply_back).setOnClickListener { finish() }
        val emptyView = findViewById<TextView>(R.id.tv_apply_empty)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_apply_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.register(FriendRequest::class.java, FriendApplyItemViewDelegate(object : FriendApplyItemViewDelegate.OptionsCallback {
            override fun onApply(agree: Boolean, success: Boolean) {
                if (success) {
                    mViewModel.loadFriendApplyListData()
                }
            }

            override fun onDelete() {
                mViewModel.loadFriendApplyListData()
            }

            override fun onBlack() {
                mViewModel.loadFriendApplyListData()
            }
        }))
        recyclerView.adapter = mAdapter
        mViewModel = ViewModelProvider(this).get(FriendApplyListViewModel::class.java)
        mViewModel.listData.observe(this, Observer { list ->
            val items = list ?: emptyList()
            mAdapter.items = items
            mAdapter.notifyDataSetChanged()
            emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        })
        mViewModel.loadFriendApplyListData()
    }
}
