package com.dorvinia.squeak.message.chat.view.adapter

import com.drakeet.multitype.MultiTypeAdapter

/**
 * The adapter of the @ list of channels and channel categories; it keeps which categories are
 * expanded (by category id), and a tap on a category row toggles it and redraws the list.
 */
class ChatAtChannelAndChannelCategoryListAdapter : MultiTypeAdapter() {

    private val expandedIds = HashSet<String?>()

    fun setIsExpand(id: String?) {
        if (!expandedIds.remove(id)) {
            expandedIds.add(id)
        }
        notifyDataSetChanged()
    }

    fun getIsExpand(id: String?): Boolean = expandedIds.contains(id)
}
