package com.dorvinia.squeak.message.chat.view.widgets

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A MultiTypeAdapter that asks for the next page while the list is scrolled near its end: binding one of the
 * last fetchThreshold rows calls the DownFetchListener.
 */
open class FetchLoadMultiTypeAdapter(private val fetchThreshold: Int = 5) : MultiTypeAdapter() {

    interface DownFetchListener {
        fun onDownFetch()
    }

    private var downFetchListener: DownFetchListener? = null

    fun setDownFetchListener(listener: DownFetchListener?) {
        downFetchListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (itemCount > 0 && position >= itemCount - fetchThreshold) {
            downFetchListener?.onDownFetch()
        }
    }
}
