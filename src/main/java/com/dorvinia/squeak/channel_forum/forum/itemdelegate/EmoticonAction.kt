/*
 * Callback for a post's emoticon row that maps each (type, clickType) pair to at most one listener
 * call on the item delegate, always passing the post captured at construction.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

internal class EmoticonAction(
    private val view: View,
    private val delegate: ForumPostItemDelegate,
    private val item: ForumPostBean,
    private val holder: SimpleItemDelegate<ForumPostBean>.ItemViewHolder
) : (Int, Int, String?, String?, Int) -> Unit {
    override fun invoke(
        type: Int,
        clickType: Int,
        emoticonId: String?,
        emoticon: String?,
        index: Int
    ) {
        when (type) {
            //表情赞
            0 -> {
                //数据checkParams
                if (emoticonId.isNullOrEmpty() || emoticon.isNullOrEmpty()) return
                // Here clickType 0 reacts with this emoticon, and any other value opens its user
                // list; for example, clickType 1 with index 2 calls showEmojiUserList(item, 2).
                when (clickType) {
                    0 -> {
                        delegate.listener?.doReplayEmoji(item, emoticonId, emoticon)
                    }
                    else -> {
                        delegate.listener?.showEmojiUserList(item,index)
                    }
                }
            }
            //添加回复
            1 -> {
                // Only clickType 0 acts here; other clickTypes, and type values other than 0 and
                // 1, have no effect.
                when (clickType) {
                    0 -> {
                        delegate.listener?.showEmojiPanel(item)
                    }
                }
            }
        }
    }

}
