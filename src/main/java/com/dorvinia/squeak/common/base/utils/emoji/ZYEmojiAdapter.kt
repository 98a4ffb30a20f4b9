package com.dorvinia.squeak.common.base.utils.emoji

import android.content.Context
import android.text.SpannableString
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.utils.emoji.model.EmojiItem

/**
 * The emoji panel's list (ZYEmojiListView): String entries are section headers, EmojiItem entries are
 * emoji cells; a click on a cell hands the emoji, drawn as its image span, to the listener.
 */
class ZYEmojiAdapter(private val onEmojiSelected: (SpannableString?) -> Unit) : MultiTypeAdapter() {

    private var context: Context? = null

    init {
        register(String::class.java, HeaderEmojiDelegate())
        register(EmojiItem::class.java, EmojiItemDelegate { emojiItem ->
            val text = emojiItem.text
            if (!text.isNullOrEmpty()) {
                onEmojiSelected(context?.let { EmojiHelper.buildEmojiText(it, text) } ?: SpannableString(text))
            }
        })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    fun submitList(list: List<Any>) {
        items = ArrayList(list)
    }
}
