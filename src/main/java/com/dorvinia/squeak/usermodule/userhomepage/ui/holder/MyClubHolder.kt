package com.dorvinia.squeak.usermodule.userhomepage.ui.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.userhomepage.ui.adapter.OnItemClickListener
import com.dorvinia.zhiya.protocol.ZYSoundpairModelPtlbuf

/**
 * One club row of the home page (item_club): shows the club's name and hands a click on the row,
 * with its position, to the adapter.
 */
class MyClubHolder(itemView: View, private val listener: OnItemClickListener) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener { listener.onItemClick(it, adapterPosition) }
    }

    fun bind(club: ZYSoundpairModelPtlbuf.clubBaseInfo) {
        itemView.findViewById<TextView>(R.id.tv_name)?.text = club.name
    }
}
