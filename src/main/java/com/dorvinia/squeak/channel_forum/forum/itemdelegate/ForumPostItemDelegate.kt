package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.channel_forum.forum.view.widgets.ForumPostErrorView
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.comment.PostDao
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

/**
 * One post of the forum channel list: its author, title, content and up to three of its media, and
 * the row's clicks (the post's detail, its author, share, emoticons, comment, more, a media's
 * preview, and the retry of a post that failed to send), each handed to the listener that the
 * list's page sets.
 */
class ForumPostItemDelegate(var listener: ItemListener? = null) : SimpleItemDelegate<ForumPostBean>() {

    /**
     * What the page does for a row's clicks.
     */
    interface ItemListener {
        fun jumpPostDetail(item: ForumPostBean, from: Int)
        fun showUserInfoDialog(item: ForumPostBean)
        fun sharePost(item: ForumPostBean)
        fun showCommentPanel(item: ForumPostBean)
        fun showEmojiPanel(item: ForumPostBean)
        fun showEmojiUserList(item: ForumPostBean, index: Int)
        fun doReplayEmoji(item: ForumPostBean, emoticonId: String, emoticon: String)
        fun doClickMore(item: ForumPostBean)
        fun onPostErrorRetry(item: ForumPostBean)
        fun showMediaPreviewPage(list: List<*>, position: Int, view: View)
    }

    /**
     * Whether the user may share posts of this channel (the page sets it from the channel's
     * permissions); without it the share button only shows a tip.
     */
    var sharePostEnable: Boolean = true

    /** The rows' media lists share their views. */
    private val mediaPool = ForumPostItemDelegateRvPoolProvider()

    fun getItemListener(): ItemListener? = listener

    fun canSharePost(): Boolean = sharePostEnable

    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper =
        SimpleLayoutWrapper().apply { addLayoutRes(R.layout.forum_post_item) }

    override fun bindItem(holder: ItemViewHolder, item: ForumPostBean) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tvName).text = item.userInfo?.name ?: ""
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvContent).text = item.content
            val medias = item.mediaList.orEmpty()
            findViewById<RecyclerView>(R.id.rvMedia).apply {
                visibility = if (medias.isEmpty()) View.GONE else View.VISIBLE
                setRecycledViewPool(mediaPool)
                layoutManager = GridLayoutManager(context, if (medias.size == 1) 1 else 3)
                adapter = MultiTypeAdapter(medias.take(3)).apply {
                    register(ForumMedia::class.java, ForumPostMediaItemDelegate().apply {
                        setTotalSize(medias.size, minOf(medias.size, 3))
                        setOnItemClickListener(MediaPreviewAction(medias, this@run, this@ForumPostItemDelegate, item, holder))
                    })
                }
            }
            setOnClickListener(ForumPostItemDelegateJumpDetailClick(this, this@ForumPostItemDelegate, item, holder))
            findViewById<View>(R.id.ivAvatar).setOnClickListener(ForumPostItemDelegateUserInfoClick(this, this@ForumPostItemDelegate, item, holder))
            findViewById<View>(R.id.tvName).setOnClickListener(ShowUserInfoClick(this, this@ForumPostItemDelegate, item, holder))
            findViewById<View>(R.id.ifShare).setOnClickListener(ForumPostItemDelegateShareClick(this, this@ForumPostItemDelegate, item, holder))
            findViewById<View>(R.id.iftEmoji).setOnClickListener(EmojiPanelClickAction(this, this@ForumPostItemDelegate, item, holder))
            findViewById<View>(R.id.tvReply).setOnClickListener(CommentClickAction(this, this@ForumPostItemDelegate, item, holder))
            findViewById<View>(R.id.iftvMore).setOnClickListener(MoreClickAction(this, this@ForumPostItemDelegate, item, holder))
            // Only a post whose send failed shows the error tip, whose link retries the send.
            findViewById<ForumPostErrorView>(R.id.error_view).apply {
                visibility = if (item.sendStatus == PostDao.STATUS_FAILED) View.VISIBLE else View.GONE
                setOnErrorRetryListener(ErrorRetryAction(this, this@ForumPostItemDelegate, item, holder))
            }
        }
    }
}
