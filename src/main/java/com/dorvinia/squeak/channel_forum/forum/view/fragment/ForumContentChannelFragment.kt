package com.dorvinia.squeak.channel_forum.forum.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostTaskBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopBean
import com.dorvinia.squeak.channel_forum.forum.view.block.ForumPostBlock
import com.dorvinia.squeak.channel_forum.forum.view.block.ReportResultObserver
import com.dorvinia.squeak.channel_forum.forum.view.block.RvPostScrollListener
import com.dorvinia.squeak.channel_forum.forum.view.block.ScrollToTopAndRefresh
import com.dorvinia.squeak.channel_forum.forum.view.block.updatePostState
import com.dorvinia.squeak.channel_forum.forum.viewmodel.ForumPostViewModel
import com.dorvinia.squeak.common.base.manager.forum.event.ForumMessageEvent
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.views.fragment.AbsHomePageFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The forum channel's page in the home's content area (IForumService.getContentChannelFragment):
 * enters the channel, then shows its posts through ForumPostBlock; the title opens the left menu,
 * a pull (or, once the list scrolled a screen, ivRefresh) reloads the first page. A post deleted
 * or pinned through the block's "more" dialog (or its edit page opened), and a post of the channel being sent, show in the
 * list; a report's result is a toast.
 */
class ForumContentChannelFragment : AbsHomePageFragment() {

    companion object {
        private const val KEY_GUILD_ID = "GUILD_ID"
        private const val KEY_CHANNEL_ID = "CHANNEL_ID"
        private const val KEY_CHANNEL_NAME = "CHANNEL_NAME"

        @JvmStatic
        fun newInstance(guildId: String, channelId: String, channelName: String): ForumContentChannelFragment {
            return ForumContentChannelFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_GUILD_ID, guildId)
                    putString(KEY_CHANNEL_ID, channelId)
                    putString(KEY_CHANNEL_NAME, channelName)
                }
            }
        }
    }

    private val guildId: String get() = arguments?.getString(KEY_GUILD_ID) ?: ""
    private val channelName: String get() = arguments?.getString(KEY_CHANNEL_NAME) ?: ""

    private var block: ForumPostBlock? = null

    override fun getChannelId(): String = arguments?.getString(KEY_CHANNEL_ID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.forum_content_channel_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(ForumPostViewModel::class.java)
        val postBlock = ForumPostBlock(this, view, ForumPostTaskBean(guildId, getChannelId(), channelName, viewModel))
        block = postBlock

        view.findViewById<TextView>(R.id.tv_title).apply {
            text = channelName
            setOnClickListener { openLeftMenuAction?.invoke() }
        }
        view.findViewById<RecyclerView>(R.id.rvPost).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = postBlock.adapter
            addOnScrollListener(RvPostScrollListener(this, postBlock))
        }
        view.findViewById<View>(R.id.ivRefresh).setOnClickListener(ScrollToTopAndRefresh(view))
        val refreshLayout = view.findViewById<SmartRefreshLayout>(R.id.srlPost)
        refreshLayout.setOnRefreshListener {
            viewModel.getPostList(guildId, getChannelId(), channelName)
        }

        viewModel.postListLiveData.observe(viewLifecycleOwner, Observer { result ->
            // A first page (a reload: it starts with the list's head) replaces the list, as the cached one does.
            if (result.clearList || result.postList.firstOrNull() is ForumTopBean) {
                postBlock.entities.clear()
            }
            postBlock.entities.addAll(result.postList)
            postBlock.adapter.notifyDataSetChanged()
            refreshLayout.finishRefresh()
        })
        viewModel.refreshStatusLiveData.observe(viewLifecycleOwner, Observer { refreshLayout.finishRefresh() })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { refreshLayout.finishRefresh() })
        viewModel.permissionListChannelLiveData.observe(viewLifecycleOwner, Observer { postBlock.permissionList = it })
        viewModel.memberObjectLiveData.observe(viewLifecycleOwner, Observer { postBlock.memberObject = it })
        viewModel.guildObjectLiveData.observe(viewLifecycleOwner, Observer { postBlock.guildObject = it })
        viewModel.reportPostLiveData.observe(viewLifecycleOwner, ReportResultObserver)
        // the more dialog's edit (action 0), once the block check and the post's state passed: the post's edit page
        viewModel.postStateLiveData.observe(viewLifecycleOwner, Observer {
            if (it.action == 0) Navigator.openPostEditPage(requireContext(), guildId, getChannelId(), it.postId, true)
        })
        viewModel.deletePostLiveData.observe(viewLifecycleOwner, Observer { postBlock.removePost(it) })
        viewModel.topPostLiveData.observe(viewLifecycleOwner, Observer { ScrollToTopAndRefresh(view)(view) })
        EventBus.getDefault().register(this)

        viewModel.enterContentChannel(guildId, getChannelId())
        viewModel.getUserPermission(guildId, getChannelId())
        viewModel.getPostList(guildId, getChannelId(), channelName)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** A post of this channel being sent, failed or sent (MediaUploadServiceManager's events): its row follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPostState(event: ForumMessageEvent) {
        val postBlock = block ?: return
        if (event.guild == guildId && event.channelId == getChannelId()) {
            viewLifecycleOwner.lifecycleScope.launch { updatePostState(postBlock, event) }
        }
    }
}
