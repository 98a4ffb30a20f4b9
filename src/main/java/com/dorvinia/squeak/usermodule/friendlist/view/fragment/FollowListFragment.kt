package com.dorvinia.squeak.usermodule.friendlist.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendFollowListActivity
import com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate.FollowItemViewDelegate
import com.dorvinia.squeak.usermodule.friendlist.viewmodel.FriendFollowListViewModel
import com.dorvinia.squeak.usermodule.misc.FollowItem

/**
 * One page of FriendFollowListActivity: index 0 the users I follow, 1 the users following me.
 * Pages of 20 load as the list nears its end; the total goes to the page's tab title.
 */
class FollowListFragment : BaseLazyFragment() {

    companion object {
        private const val KEY_INDEX = "KEY_INDEX"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(index: Int): FollowListFragment {
            return FollowListFragment().apply {
                arguments = Bundle().apply { putInt(KEY_INDEX, index) }
            }
        }
    }

    private val mViewModel: FriendFollowListViewModel by lazy {
        ViewModelProvider(this).get(FriendFollowListViewModel::class.java)
    }
    private val mItems = ArrayList<Any>()
    private val mAdapter = MultiTypeAdapter(mItems)
    private var mIndex = 0
    private var mHasMore = false
    private var mLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_friend_list_follow_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIndex = arguments?.getInt(KEY_INDEX) ?: 0
        val emptyView = view.findViewById<TextView>(R.id.tv_follow_list_empty)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_follow_list)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        mAdapter.register(FollowItem::class.java, FollowItemViewDelegate(mIndex))
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mHasMore && !mLoading && layoutManager.findLastVisibleItemPosition() >= mItems.size - 3) {
                    load(mItems.size, true)
                }
            }
        })
        mViewModel.listData.observe(viewLifecycleOwner, Observer { page ->
            mLoading = false
            if (page == null) {
                return@Observer
            }
            if (!page.loadMore) {
                mItems.clear()
            }
            mItems.addAll(page.list)
            mHasMore = page.hasMore
            mAdapter.notifyDataSetChanged()
            emptyView.visibility = if (mItems.isEmpty()) View.VISIBLE else View.GONE
            (activity as? FriendFollowListActivity)?.updateTabCount(mIndex, page.totalCount)
        })
        load(0, false)
    }

    private fun load(offset: Int, loadMore: Boolean) {
        mLoading = true
        if (mIndex == 0) {
            mViewModel.loadMyFollowListData(offset, PAGE_SIZE, loadMore)
        } else {
            mViewModel.loadFollowMyListData(offset, PAGE_SIZE, loadMore)
        }
    }
}
