package com.dorvinia.squeak.message.chat.view.widgets

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A MultiTypeAdapter that asks for the next page while the list is scrolled near its end: binding one of the
 * last fetchThreshold rows during a scroll (not the layout after a page arrives) calls the DownFetchListener.
 */
open class FetchLoadMultiTypeAdapter(private val fetchThreshold: Int = 5) : MultiTypeAdapter() {

    interface DownFetchListener {
        fun onDownFetch()
    }

    private var downFetchListener: DownFetchListener? = null
    private var recyclerView: RecyclerView? = null

    fun setDownFetchListener(listener: DownFetchListener?) {
        downFetchListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (itemCount > 0 && position >= itemCount - fetchThreshold && recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            downFetchListener?.onDownFetch()
        }
    }
}
