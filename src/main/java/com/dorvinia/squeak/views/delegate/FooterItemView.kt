/*
 * Renders the load-more footer row of a MultiType list. onCreateViewHolder inflates the footer
 * layout into this file's ViewHolder, and onBindViewHolder passes each LoadMoreFootItem to bind.
 * Both overrides forward to public methods and wrap the call in tracer enter/exit pairs.
 */
package com.dorvinia.squeak.views.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.R
import com.dorvinia.squeak.models.bean.LoadMoreFootItem

class FooterItemView : ItemViewDelegate<LoadMoreFootItem, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: LoadMoreFootItem
    ) {
        BlockTracer2.enter(1310)
        // The cast holds because onCreateViewHolder only ever returns this delegate's ViewHolder;
        // a holder made by another delegate would throw ClassCastException here.
        bind(holder as ViewHolder, item)
        BlockTracer2.exit(1310)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        BlockTracer2.enter(1317)
        val onCreateViewHolder = createViewHolder(context, parent)
        BlockTracer2.exit(1317)
        return onCreateViewHolder
    }

    fun bind(holder: ViewHolder, item: LoadMoreFootItem) {
        BlockTracer2.enter(1307)
        BlockTracer2.exit(1307)
    }

    fun createViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        BlockTracer2.enter(1314)
        // attachToRoot is false so the parent's layout params are applied while RecyclerView adds
        // the view itself; attaching here as well would add it twice.
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_common_load_no_more_footer, parent, false)
        val viewHolder =
            ViewHolder(
                itemView
            )
        BlockTracer2.exit(1314)
        return viewHolder
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
