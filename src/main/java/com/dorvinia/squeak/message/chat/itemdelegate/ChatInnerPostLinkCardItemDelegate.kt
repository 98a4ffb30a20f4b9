/*
 * Binds a chat list item that shows a shared post as a card, switching among a loading state, a
 * removed-post state and a full preview. onBindViewHolder finds each view by id on the holder's
 * itemView at every bind. It sets visibility first from isLoading and then from the post's valid
 * flag, and fills the text and counts. It hands the cover to resetCoverLayout, which sizes it from
 * the media dimensions and the parent's measured width before displayCover loads it. Click and
 * long-press pass the item's url to the optional constructor callbacks.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.glide.TopCropTransform
import com.dorvinia.squeak.common.base.utils.kt.extention.dp
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSharePostBean
import java.util.Locale

/**
 * 跳转广场帖子的卡片
 */
class ChatInnerPostLinkCardItemDelegate(
    private val onClickListener: ((String) -> Unit)? = null,
    private val onLongPressListener: ((String) -> Unit)? = null
) : SimpleItemDelegate<ChatSharePostBean>() {

    /**
     * Counts above this cap are shown as "99+": a count of 150 renders "99+", while 99 renders
     * "99".
     */
    private val maxNum = 99

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            // The card's views all come from this one layout, so each id looked up in
            // onBindViewHolder has to exist in it.
            addLayoutRes(R.layout.message_chat_inner_post_link_card_item_view)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChatSharePostBean) {
        with(holder.itemView) {
            val vChatPostLoading = findViewById<View>(R.id.v_chat_post_loading)
            // Visibility is set in layers: these loading-based assignments come first, and for a
            // loaded post the valid checks below assign the divider and operate area again, so the
            // later value wins.
            vChatPostLoading.visibility = item.isLoading.toVisibility()

            val vLine = findViewById<View>(R.id.v_line)
            vLine.visibility = (!item.isLoading).toVisibility()

            val llChatPostOperateArea = findViewById<LinearLayout>(R.id.ll_chat_post_operate_area)
            llChatPostOperateArea.visibility = (!item.isLoading).toVisibility()
            if (!item.isLoading) {
                // If chatInnerResultBean or postShareInnerLinkBean is null, only the loading-based
                // visibility above is applied; the other views keep whatever visibility and text
                // they had before this bind.
                item.chatInnerResultBean?.postShareInnerLinkBean?.let { postShareInnerLinkBean ->
                    val isVideo = (postShareInnerLinkBean.mediaType?.lowercase(Locale.getDefault())?.contains("video") == true)
                    val valid = postShareInnerLinkBean.valid

                    // 已删除为空提示
                    val tvChatPostDeleteTips = findViewById<TextView>(R.id.tv_chat_post_delete_tips)
                    tvChatPostDeleteTips.visibility = (!valid).toVisibility()

                    // 帖子封面
                    val ivChatPostCover = findViewById<ImageView>(R.id.iv_chat_post_cover)
                    // The cover stays hidden for an invalid post or an empty mediaContent, yet the
                    // valid branch still calls resetCoverLayout with an empty url through
                    // orEmpty().
                    ivChatPostCover.visibility = (valid && !postShareInnerLinkBean.mediaContent.isNullOrEmpty()).toVisibility()

                    // 是否视频
                    val ivChatPostVideo = findViewById<ImageView>(R.id.v_chat_post_video)
                    ivChatPostVideo.visibility = (isVideo && valid).toVisibility()

                    // 分割线
                    vLine.visibility = valid.toVisibility()

                    // 发帖人ava
                    val ivChatPostAvatar = findViewById<ImageView>(R.id.iv_chat_post_avatar)
                    ivChatPostAvatar.visibility = valid.toVisibility()

                    // 发帖人名称
                    val ivChatPostName = findViewById<TextView>(R.id.iv_chat_post_name)
                    ivChatPostName.visibility = valid.toVisibility()

                    // 操作区域
                    llChatPostOperateArea.visibility = valid.toVisibility()

                    // 正常状态
                    if (valid) {
                        // 帖子标题
                        val tvChatPostTitle = findViewById<TextView>(R.id.tv_chat_post_title)
                        tvChatPostTitle.visibility = (!postShareInnerLinkBean.title.isNullOrEmpty()).toVisibility()
                        tvChatPostTitle.text = postShareInnerLinkBean.title

                        // 帖子内容
                        val tvChatPostContent = findViewById<TextView>(R.id.tv_chat_post_content)
                        tvChatPostContent.visibility = (!postShareInnerLinkBean.digest.isNullOrEmpty()).toVisibility()
                        tvChatPostContent.text = postShareInnerLinkBean.digest

                        // 发帖人头像
                        LZImageLoader.getInstance().displayImage(
                            postShareInnerLinkBean.posterPortrait,
                            ivChatPostAvatar,
                            ImageLoaderOptions.Builder()
                                    .circle()
                                    .asBitmap()
                                    .build()
                        )

                        ivChatPostName.text = postShareInnerLinkBean.posterName

                        // 信息数据填充
                        val tvChatPostLikeCount = findViewById<TextView>(R.id.tv_chat_post_like_count)
                        // The emoji count feeds the like label: 100 becomes "99+", 7 stays "7".
                        tvChatPostLikeCount.text = if (postShareInnerLinkBean.emojiCommentCount > maxNum) {
                            "$maxNum+"
                        } else {
                            postShareInnerLinkBean.emojiCommentCount.toString()
                        }
                        val tvChatPostCommentCount =
                            findViewById<TextView>(R.id.tv_chat_post_comment_count)
                        tvChatPostCommentCount.text = if (postShareInnerLinkBean.textCommentCount > maxNum) {
                            "$maxNum+"
                        } else {
                            postShareInnerLinkBean.textCommentCount.toString()
                        }

                        // 多张图片小图提示
                        val tvChatPostImageCountTag = findViewById<TextView>(R.id.tv_chat_post_image_count_tag)
                        // mediaTotal 3 shows "+2"; with mediaTotal 1 or 0 the tag is hidden,
                        // though its text is still set to "+0" or "+-1".
                        tvChatPostImageCountTag.visibility = (postShareInnerLinkBean.mediaTotal - 1 > 0).toVisibility()
                        tvChatPostImageCountTag.text = "+${postShareInnerLinkBean.mediaTotal - 1}"

                        // 加载layout
                        val tvChatPostLongImageTag = findViewById<TextView>(R.id.tv_chat_post_long_image_tag)
                        resetCoverLayout(
                            ivChatPostCover,
                            tvChatPostLongImageTag,
                            postShareInnerLinkBean.mediaWidth,
                            postShareInnerLinkBean.mediaHeight,
                            postShareInnerLinkBean.mediaContent.orEmpty()
                        )
                    }
                    // 异常状态
                    else {
                        // For a removed post the title, content and both tags are hidden, while
                        // avatar, name, cover and operate area were already hidden above; the old
                        // title and content text is not cleared.
                        val tvChatPostTitle = findViewById<TextView>(R.id.tv_chat_post_title)
                        tvChatPostTitle.gone()
                        val tvChatPostContent = findViewById<TextView>(R.id.tv_chat_post_content)
                        tvChatPostContent.gone()
                        val tvChatPostLongImageTag = findViewById<TextView>(R.id.tv_chat_post_long_image_tag)
                        tvChatPostLongImageTag.gone()
                        val tvChatPostImageCountTag = findViewById<TextView>(R.id.tv_chat_post_image_count_tag)
                        tvChatPostImageCountTag.gone()
                        tvChatPostLongImageTag.gone()
                    }
                }
            }
        }

        // A click forwards the url even while the card is still loading.
        holder.itemView.onClick {
            onClickListener?.invoke(item.url)
        }

        // A long press is passed on only after loading finishes, and returning true consumes it in
        // every case, so Android does not treat it as a click as well.
        holder.itemView.setOnLongClickListener {
            if (!item.isLoading) {
                onLongPressListener?.invoke(item.url)
            }
            true
        }
    }

    /**
     * Sets the cover height from the media aspect ratio, chooses between center and top cropping,
     * and decides whether the long-image tag is shown.
     */
    private fun resetCoverLayout(
        coverView: ImageView,
        longTagView: TextView,
        mediaWidth: Int,
        mediaHeight: Int,
        coverUrl: String
    ) {
        // Without a positive width and height no ratio can be computed, so the cover keeps its
        // current height and the image is loaded center-cropped into it here.
        if (mediaWidth <= 0 || mediaHeight <= 0) {
            longTagView.gone()
            displayCover(coverView, coverUrl, CenterCrop())
            return
        }

        // The cover must sit directly inside a ConstraintLayout, or this cast throws; the parent's
        // measured width is the base for every height below.
        val rootLayout = coverView.parent as ConstraintLayout
        // Subtracts 16dp and 12dp from the parent width; before the parent has been measured,
        // measuredWidth is 0, the result is not positive and the 253dp fallback applies.
        var itemWidth = rootLayout.measuredWidth - 16f.dp - 12f.dp
        if (itemWidth <= 0) {
            itemWidth = 253f.dp
        }
        // Both heights scale with the width against a 253 base: at a width of 253dp the maximum is
        // 340dp and the default 145dp; at 506px they are 680px and 290px.
        val maxItemHeight = (340f * itemWidth / 253f).toInt()
        val defaultHeight = (145f * itemWidth / 253f).toInt()

        var realItemHeight = 0
        var needLimitedScrollType = false

        // 图片高宽比大于1, 就是纵向长图, 因为是asBitmap不会显示长图标识, 所以需要手动展示
        if (mediaHeight > mediaWidth) {
            // 根据真实的高宽比例, 算出实际的itemHeight
            realItemHeight = (itemWidth * 1f * mediaHeight / mediaWidth).toInt()
            // 如果超过两倍的最大高度了, 则需要截取并显示滚动图标
            if (realItemHeight >= maxItemHeight * 2) {
                needLimitedScrollType = true
            }
            // 判断是否超过最大值, 超过则固定下来, 不再增加
            if (realItemHeight > maxItemHeight) {
                realItemHeight = maxItemHeight
            }
            // The long tag appears only for images at least twice as tall as the cap, not for
            // every portrait image.
            longTagView.visibility = needLimitedScrollType.toVisibility()
        } else {
            // 当图片不是长图, 且高度是正方形或者长度小于宽度时
            realItemHeight = defaultHeight
            longTagView.gone()
        }

        // Only the height in the existing layout params changes; the width is left as the layout
        // defines it.
        coverView.layoutParams.height = realItemHeight

        // 加载图片
        // Long images keep their top part through TopCropTransform at the capped height;
        // all others are center-cropped.
        displayCover(coverView, coverUrl, if (needLimitedScrollType) {
            // The capped height is handed to TopCropTransform so the crop matches the cover view's
            // height.
            TopCropTransform(maxItemHeight)
        } else {
            CenterCrop()
        })
    }

    /**
     * Loads the cover as a bitmap through the given crop, with 4dp rounded corners.
     */
    private fun displayCover(coverView: ImageView, coverUrl: String, crop: BitmapTransformation) {
        LZImageLoader.getInstance().displayImage(
            coverUrl,
            coverView,
            ImageLoaderOptions.Builder().apply {
                this.asBitmap()
                // The crop is passed before the rounding, and the 4dp radius is converted to
                // pixels and truncated to an Int.
                transform(crop, RoundedCorners(4f.dp.toInt()))
            }.build()
        )
    }
}
