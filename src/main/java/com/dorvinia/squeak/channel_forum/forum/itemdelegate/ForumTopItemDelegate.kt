/*
 * Binds the header row of a channel's post list: a welcome line with the channel name, a strip of
 * pinned posts rebuilt on every bind, and a two-tab sort switch. Taps on pinned posts and on the
 * sort tabs go to the two constructor callbacks, with sort value 0 for one tab and 1 for the
 * other. Each bind also stores three views of that row in fields. Until the first bind, the height
 * getters return 0 and setItemBackgroundColor does nothing; after it, they act on the most
 * recently bound row.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.dorvinia.squeak.base.base.utils.TypefaceCache
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopPostBean
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

class ForumTopItemDelegate(
        private val onBrowseSort: (sort: Int) -> Unit,
        private val onTopPostClick: (topPost: ForumTopPostBean) -> Unit
) : SimpleItemDelegate<ForumTopBean>() {

    // Spacing drawn between the pinned posts
    private val marginDividerLazy = lazy {
        // Created once per delegate on first use and shared by every bind.
        GradientDrawable().apply {
            // The 12 dp height is converted to pixels and truncated to an int, and sets the gap
            // between pinned rows.
            setSize(-1, 12f.dpToPx().toInt())
        }
    }

    /**
     * Null until onBindViewHolder runs; overwritten on each bind.
     */
    private var sortTipView: View? = null
    private var topAndSortView: View? = null
    private var clTopRootView: View? = null

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.forum_content_channel_top_item)
        }
    }

    fun getOnBrowseSort(): (sort: Int) -> Unit = onBrowseSort

    fun getOnTopPostClick(): (topPost: ForumTopPostBean) -> Unit = onTopPostClick

    /**
     * Also 0 before the view has been laid out.
     */
    fun getSortTipViewHeight(): Int = sortTipView?.height ?: 0

    fun getTopAndSortViewHeight(): Int = topAndSortView?.height ?: 0

    override fun onBindViewHolder(holder: SimpleItemDelegate<ForumTopBean>.ItemViewHolder, topBean: ForumTopBean) = with(holder.itemView) {
        // The typeface is requested through TypefaceCache on every bind.
        findViewById<IconFontTextView>(R.id.tvWelcome).typeface = TypefaceCache.loadTypeface("iconfont/zhiya_text.ttf")
        findViewById<IconFontTextView>(R.id.tvWelcome).text = context.getString(R.string.forum_post_welcome_channel_text, topBean.channelName)
        val llTop = findViewById<LinearLayoutCompat>(R.id.llTop).apply {
            // Cleared first so a recycled row that is bound again does not append its pinned posts
            // twice.
            removeAllViews()
            // The shared divider is set only when the strip has none yet.
            if (dividerDrawable == null) {
                dividerDrawable = getMarginDivider()
            }
            // Hidden when the pinned list is null or empty.
            visibility = (!topBean.topPostList.isNullOrEmpty()).toVisibility()
        }
        topBean.topPostList?.let { topPostList ->
            topPostList.forEach { topPost ->
                llTop.addView(LayoutInflater.from(context).inflate(R.layout.forum_content_channel_top_child_layout, null).apply {
                    // A title takes priority; an empty title falls back to the content, so title
                    // "" with content "Hi" shows "Hi".
                    val content = if (topPost.title.isEmpty()) topPost.content else topPost.title
                    if (content.isNotEmpty()) {
                        findViewById<TextView>(R.id.tvContent).text = content
                    } else {
                        // If both title and content are empty, the first media item picks a video
                        // or image marker. With no media, the text keeps the layout's default.
                        topPost.mediaList?.let { mediaList ->
                            if (mediaList.isNotEmpty()) {
                                val media = mediaList[0]
                                findViewById<TextView>(R.id.tvContent).text = if (media.isVideoType) {
                                    R.string.forum_post_video_mark.asString
                                } else {
                                    R.string.forum_post_image_mark.asString
                                }
                            }
                        }
                    }
                    setOnClickListener { onTopPostClick(topPost) }
                })
            }
        }
        // Stored for the height getters and setItemBackgroundColor.
        sortTipView = findViewById(R.id.tvSortTip)
        topAndSortView = findViewById(R.id.clTopAndSort)
        clTopRootView = findViewById(R.id.clTopRoot)
        findViewById<Group>(R.id.topGroup).visibility = (!topBean.topPostList.isNullOrEmpty()).toVisibility()
        // The sort tabs are hidden when the channel has no posts.
        findViewById<Group>(R.id.sortGroup).visibility = (!topBean.isPostEmpty).toVisibility()
        // Any sort value other than 0 or 1 selects neither tab.
        findViewById<TextView>(R.id.tvPublish).isSelected = topBean.sort == 0
        findViewById<TextView>(R.id.tvReply).isSelected = topBean.sort == 1
        // Anchor the sort highlight to the selected side (0 = parent, -1 = unset)
        val vSortBg = findViewById<View>(R.id.viewSortBg)
        vSortBg.layoutParams = (findViewById<View>(R.id.viewSortBg).layoutParams as ConstraintLayout.LayoutParams).apply {
            // Any value other than 0, not only 1, moves the highlight to the end side.
            startToStart = if (topBean.sort == 0) 0 else -1
            endToEnd = if (topBean.sort == 0) -1 else 0
        }
        // Only the requested sort is reported. The tabs change only when a new ForumTopBean is
        // bound.
        findViewById<TextView>(R.id.tvPublish).setOnClickListener { onBrowseSort(0) }
        findViewById<TextView>(R.id.tvReply).setOnClickListener { onBrowseSort(1) }
    }

    /**
     * Does nothing until a row has been bound.
     */
    fun setItemBackgroundColor(@ColorInt bgColor: Int) {
        clTopRootView?.let {
            it.setBackgroundColor(bgColor)
        }
    }

    private fun getMarginDivider(): GradientDrawable = marginDividerLazy.value
}
