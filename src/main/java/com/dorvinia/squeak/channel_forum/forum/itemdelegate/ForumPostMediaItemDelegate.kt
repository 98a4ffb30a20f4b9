/*
 * Binds one forum media item, an image or a video, into a grid cell and loads its thumbnail
 * through LZImageLoader. The photo and play icon are sized by whether the post holds a single
 * media item and by the item's aspect ratio. The owner must call setTotalSize before binding,
 * because onBindViewHolder reads totalSize, realSize and isSingle for both the layout and the
 * hidden-count badge. Photo clicks go to the listener set through setOnItemClickListener.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dorvinia.lizhifm.library.ImageLoaderOptions
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.setSafeClickListener as setSingleClickListener
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import kotlinx.android.synthetic.main.forum_post_show_media_item.view.*
import kotlin.ranges.coerceAtMost

class ForumPostMediaItemDelegate : SimpleItemDelegate<ForumMedia>() {
    /**
     * Fixed at 3 here, and used as the number of visible cells when counting hidden media.
     */
    private var spanCount = 3
    private var totalSize = 0
    private var realSize = 0
    private var isSingle = false
    private var onItemClickListener: ((position: Int, photoView: View) -> Unit)? = null

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.forum_post_show_media_item)
        }
    }

    override fun onBindViewHolder(holder: SimpleItemDelegate<ForumMedia>.ItemViewHolder, item: ForumMedia) {
        holder.itemView.run {
            val forumMedia = item
            val isVideo = forumMedia.isVideoType
            val position = holder.adapterPosition
            // the last visible cell shows how many media are hidden
            val showMore = position == realSize - 1 && totalSize > spanCount
            tvMoreCount.visibility = showMore.toVisibility()
            if (showMore) {
                // With totalSize 5 and realSize 3, the cell at position 2 shows the badge with 5 -
                // 3 = 2 passed as a string.
                tvMoreCount.text = context.getString(R.string.forum_post_more_count_tip, (totalSize - spanCount).toString())
            }
            ivPlay.visibility = if (isVideo) View.VISIBLE else View.GONE
            var playIconWidth = 38f.dpToPx()

            val photoLp = ivPhoto.layoutParams as ViewGroup.LayoutParams
            val playIconLp = ivPlay.layoutParams as ViewGroup.LayoutParams
            if (isSingle) {
                // A single landscape or square video fills the width with height 0 and a 54dp play
                // icon, while a single landscape or square image gets a fixed 230x173dp box.
                if (forumMedia.width >= forumMedia.height) {
                    if (isVideo) {
                        photoLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                        photoLp.height = 0
                        playIconWidth = 54f.dpToPx()
                    } else {
                        photoLp.width = 230f.dpToPx().toInt()
                        photoLp.height = 173f.dpToPx().toInt()
                    }
                } else {
                    if (isVideo) {
                        playIconWidth = 54f.dpToPx()
                    }
                    photoLp.width = 180f.dpToPx().toInt()
                    // The portrait height keeps the aspect ratio from a 180dp width and is capped
                    // at 280dp, so 1000x1200 gives 216dp and 1000x2000 gives 280dp instead of
                    // 360dp.
                    photoLp.height = (180f.dpToPx() * forumMedia.height / forumMedia.width).coerceAtMost(280f.dpToPx()).toInt()
                }
            } else {
                // Grid cells for multi-item posts fill the column width at a fixed 107dp height.
                photoLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                photoLp.height = 107f.dpToPx().toInt()
            }
            ivPhoto.layoutParams = photoLp

            // Stays 38dp unless a single video raised it to 54dp above.
            playIconLp.width = playIconWidth.toInt()
            ivPlay.layoutParams = playIconLp

            // Videos show their first frame; in both branches a non-empty local path is used
            // before the remote URL.
            val photoUrl = if (isVideo) {
                if (forumMedia.firstFramePath.isNotEmpty()) {
                    forumMedia.firstFramePath
                } else {
                    forumMedia.firstFrameUrl
                }
            } else {
                if (forumMedia.localPath.isNotEmpty()) {
                    forumMedia.localPath
                } else {
                    forumMedia.url
                }
            }
            // The padded placeholder depends only on layout for images, and every other media type
            // gets the plain shape.
            val defaultRes = if (forumMedia.isImageType) {
                if (isSingle) {
                    if (forumMedia.width >= forumMedia.height) {
                        R.drawable.forum_post_photo_placeholder_padding_116_layer_list
                    } else {
                        R.drawable.forum_post_photo_placeholder_padding_63_layer_list
                    }
                } else {
                    R.drawable.forum_post_photo_placeholder_padding_35_layer_list
                }
            } else {
                R.drawable.common_shape_4c000000_radius_3_bg
            }
            // Any path containing ".gif" anywhere is loaded as animated, and every other path as a
            // bitmap.
            val gif = photoUrl.contains(".gif")
            LZImageLoader.getInstance().displayImage(photoUrl, ivPhoto, ImageLoaderOptions.Builder()
                    .placeholder(defaultRes)
                    .error(defaultRes)
                    .apply {
                        if (gif) {
                            asGif()
                        } else {
                            asBitmap()
                        }
                    }
                    .build()
            )
            ivPhoto.setSingleClickListener {
                // Reads adapterPosition at click time, so the reported index follows the item if
                // it has moved since binding.
                onItemClickListener?.let { it(holder.adapterPosition, ivPhoto) }
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: ((position: Int, photoView: View) -> Unit)? = null) {
        this.onItemClickListener = onItemClickListener
    }

    fun setTotalSize(totalSize: Int, realSize: Int) {
        this.totalSize = totalSize
        this.realSize = realSize
        // isSingle is true only when the post has exactly one media item.
        isSingle = 1 == totalSize
    }
}
