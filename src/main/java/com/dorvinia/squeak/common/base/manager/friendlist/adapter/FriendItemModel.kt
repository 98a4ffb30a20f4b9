/*
 * Binds one user to a friend-list row. A user whose userId is -1 becomes an invisible placeholder
 * 2 pixels wide. Any other user gets a portrait, a nickname and a click listener on the row.
 * setData forwards straight to bind.
 */
package com.dorvinia.squeak.common.base.manager.friendlist.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.manager.image.ImageOptions
import com.dorvinia.squeak.common.base.utils.ImageUrlUtils
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf

class FriendItemModel(parent: ViewGroup, viewType: Int) : BaseItemModel<ZYComuserModelPtlbuf.user>(parent, viewType) {

    /**
     * Holds the row's original layout width, saved the first time a placeholder shrinks the row,
     * so later real users can restore it. It stays null until a placeholder has used this view.
     */
    private var itemWidth: Int? = null

    override fun setItemLayoutRes(): Int {
        return R.layout.dialog_share_friend_list_item
    }

    fun bind(data: ZYComuserModelPtlbuf.user?) {
        val item = getView<View>(R.id.item)
        if (data?.userId == -1L) {
            item.visibility = View.INVISIBLE
            val layoutParams = item.layoutParams
            // This is saved only once, before the first shrink, so it never records the 2-pixel
            // width.
            if (itemWidth == null) itemWidth = layoutParams.width
            layoutParams.width = 2
            item.layoutParams = layoutParams
            return
        }
        // Views are recycled, so visibility and width must be restored after a placeholder used this view.
        item.visibility = View.VISIBLE
        // If no placeholder has ever used this view, the layout's own width is left unchanged.
        itemWidth?.let { width ->
            val layoutParams = item.layoutParams
            layoutParams.width = width
            item.layoutParams = layoutParams
        }
        val portrait = getView<ImageView>(R.id.ivPortrait)
        LZImageLoader.getInstance().displayImage(
            ImageUrlUtils.appendImageSize(
                data!!.portrait,
                60,
                60
            ), portrait, ImageOptions.options3
        )
        val nikeName = getView<TextView>(R.id.tvNikeName)
        nikeName.text = data.nickname
        // Registers the row for the adapter's click handling. Placeholder rows return before
        // reaching this, so they get no listener.
        addOnClickListener(R.id.item)
    }

    /**
     * 初始化item所需要的数据，内部构建model数据, 并且绑定方法
     *
     * @param data 传入的数据
     */
    override fun setData(data: ZYComuserModelPtlbuf.user?) {
        bind(data as ZYComuserModelPtlbuf.user?)
    }
}
