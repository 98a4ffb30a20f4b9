/*
 * Shows the guild list footer as a static row: the layout is inflated once per holder and is never
 * changed on bind.
 */
package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildFooterItem

class GuildFooterDelegate :
        ItemViewDelegate<GuildFooterItem, GuildFooterDelegate.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_guild_list_footer_item, parent, false))
    }

    /**
     * Left empty because the row shows no item data.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: GuildFooterItem) {}

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
