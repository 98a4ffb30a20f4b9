package com.dorvinia.squeak.channel_forum.forum.view.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.itemdelegate.ForumReplyExpressionMemberItemDelegate
import com.dorvinia.squeak.channel_forum.forum.viewmodel.ForumReplyExpressionViewModel
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.emoji.EmojiHelper
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import fm.zhiya.forum.protocol.bean.EmoticonObject
import fm.zhiya.guild.protocol.bean.GuildSimpleUser

/**
 * The members who replied to a post with an emoticon (written from ForumModuleServiceImpl, which
 * opens it for Flutter's post pages): a row of the post's emoticons, the one at index picked
 * first, and below it the members ForumReplyExpressionViewModel loads for the picked one.
 */
class ForumReplyExpressionMemberDialog : BaseBottomSheetDialogFragment() {
    companion object {
        private const val KEY_INDEX = "key_index"
        private const val KEY_GUILD_ID = "key_guild_id"
        private const val KEY_CHANNEL_ID = "key_channel_id"
        private const val KEY_POST_ID = "key_post_id"
        private const val KEY_POST_EMOTICONS = "key_post_emoticons"

        /** postEmoticons is the post's emoticon list as Flutter sends it; it travels as JSON in the arguments. */
        fun newInstance(index: Int, guildId: String, channelId: String, postId: String, postEmoticons: Any?): ForumReplyExpressionMemberDialog =
            ForumReplyExpressionMemberDialog().apply {
                arguments = bundleOf(
                    KEY_INDEX to index,
                    KEY_GUILD_ID to guildId,
                    KEY_CHANNEL_ID to channelId,
                    KEY_POST_ID to postId,
                    KEY_POST_EMOTICONS to GsonUtil.toJson(postEmoticons)
                )
            }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(ForumReplyExpressionViewModel::class.java) }
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter()
    private val emoticons: List<EmoticonObject> by lazy {
        // A payload that is not a list of emoticons leaves the row empty.
        try {
            @Suppress("UNCHECKED_CAST")
            GsonUtil.fromJson(arguments?.getString(KEY_POST_EMOTICONS), object : TypeToken<List<EmoticonObject>>() {}.type) as? List<EmoticonObject>
        } catch (e: Exception) {
            null
        } ?: emptyList()
    }
    private var llEmoticons: LinearLayout? = null

    override fun getLayoutResId(): Int = R.layout.forum_reply_expression_member_dialog

    override fun initView(rootView: View?) {
        rootView ?: return
        adapter.register(GuildSimpleUser::class.java, ForumReplyExpressionMemberItemDelegate())
        adapter.items = items
        rootView.findViewById<RecyclerView>(R.id.rvForumReplyMembers)?.let {
            it.layoutManager = LinearLayoutManager(rootView.context)
            it.adapter = adapter
        }
        llEmoticons = rootView.findViewById(R.id.llForumReplyEmoticons)
        emoticons.forEachIndexed { i, emoticon ->
            llEmoticons?.addView(TextView(rootView.context).apply {
                text = EmojiHelper.codeToEmojiText(emoticon.emoticon)
                setOnClickListener { select(i) }
            })
        }
        viewModel.postEmoticonLiveData.observe(viewLifecycleOwner) { response ->
            items.clear()
            items.addAll(response?.users.orEmpty())
            adapter.notifyDataSetChanged()
        }
        select(arguments?.getInt(KEY_INDEX) ?: 0)
    }

    /** Marks the emoticon at index as picked and loads its members from the first page. */
    private fun select(index: Int) {
        val emoticon = emoticons.getOrNull(index) ?: return
        llEmoticons?.let { row ->
            for (i in 0 until row.childCount) {
                row.getChildAt(i).isSelected = i == index
            }
        }
        items.clear()
        adapter.notifyDataSetChanged()
        viewModel.listPostEmoticonCommentUser(
            arguments?.getString(KEY_GUILD_ID) ?: "",
            arguments?.getString(KEY_CHANNEL_ID) ?: "",
            arguments?.getString(KEY_POST_ID) ?: "",
            emoticon,
            ""
        )
    }
}
