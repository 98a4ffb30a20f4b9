/*
 * Binds GuildObject rows of a RecyclerView list to the item_user_guild_together layout.
 * createLayoutWrapper supplies that layout, and onBindViewHolder hands each row to bindItem.
 * bindItem attaches a click listener that reports the item to the optional onItemClickListener,
 * then fills the name, introduction, logo and owner badge views. currentUserId is fixed at
 * construction and decides, on every bind, whether the owner badge appears.
 */
package com.dorvinia.squeak.usermodule.guildtogether

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.usermodule.R
import fm.zhiya.guild.protocol.bean.GuildObject
import kotlinx.android.synthetic.main.item_user_guild_together.view.*

class GuildTogetherDelegate(private var onItemClickListener: ((GuildObject) -> Unit)? = null,private val currentUserId:Long): SimpleItemDelegate<GuildObject>() {

    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {
        BlockTracer2.enter(38257)
        val wrapper = SimpleLayoutWrapper()
        wrapper.addLayoutRes(R.layout.item_user_guild_together)
        BlockTracer2.exit(38257)
        return wrapper
    }

    override fun bindItem(holder: ItemViewHolder, item: GuildObject) {
        BlockTracer2.enter(38259)
        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows rather than one bound earlier.
        CobraListeners.setOnClickListener(holder.itemView, object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                BlockTracer2.enter(58900)
                onItemClickListener?.invoke(item)
                BlockTracer2.exit(58900)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        holder.itemView.apply {
            tv_name.text = item.name
            // A null, empty or whitespace-only introduction shows the fixed placeholder text
            // instead.
            tv_intro.text = if (item.introduction.isNullOrBlank()) "暂无简介" else item.introduction
            iv_photo.setLogoInfo(item.logoUrl, item.name)
            // Owner badge: shown when the guild's owner id matches this user's id
            val ownerId = item.ownerId
            // A null ownerId short-circuits to false before toLong runs; otherwise ownerId 42 with
            // currentUserId 42 passes true to toVisibility.
            ift_identity.visibility = (ownerId != null && currentUserId == ownerId.toLong()).toVisibility()
        }
        BlockTracer2.exit(38259)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: GuildObject) {
        BlockTracer2.enter(38261)
        bindItem(holder, item)
        BlockTracer2.exit(38261)
    }
}
