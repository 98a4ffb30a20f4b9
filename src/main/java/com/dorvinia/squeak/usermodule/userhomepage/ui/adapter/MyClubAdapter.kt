/*
 * Backs a RecyclerView of club entries from a list the caller hands in, using one row layout and
 * MyClubHolder for every position. setData keeps the caller's list by reference rather than
 * copying it, and neither setData nor clearData notifies the RecyclerView, so callers must request
 * a redraw themselves. Each holder gets this adapter as its click listener. A tapped row opens
 * that club's room by id and reports the click to two analytics trackers.
 */
package com.dorvinia.squeak.usermodule.userhomepage.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.analytics2.EventTracker
import com.dorvinia.squeak.usermodule.userhomepage.ui.holder.MyClubHolder
import com.dorvinia.zhiya.protocol.ZYSoundpairModelPtlbuf

class MyClubAdapter( val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemClickListener {
    private var clubs: MutableList<ZYSoundpairModelPtlbuf.clubBaseInfo>? = null

    fun setData(clubList: MutableList<ZYSoundpairModelPtlbuf.clubBaseInfo>) {
        this.clubs = clubList
    }

    fun clearData() {
        // Empties the stored list in place, so the list object the caller passed to setData is
        // emptied too.
        clubs?.clear()
    }

    override fun getItemCount(): Int {
        return this.clubs?.size ?: 0
    }

    fun getItem(position: Int): ZYSoundpairModelPtlbuf.clubBaseInfo? {
        // Returns null when no list is set or the index is out of range, for example -1 for a
        // holder no longer bound to a row.
        if (clubs != null && position > -1 && position < clubs!!.size) {
            return clubs?.get(position)
        } else {
            return null
        }
    }

    fun createHolder(parent: ViewGroup, viewType: Int): MyClubHolder {
        val root = LayoutInflater.from(context).inflate(R.layout.item_club, parent, false)
        // Passing this adapter as the listener routes row taps back to onItemClick with the row
        // position.
        return MyClubHolder(root, this)
    }

    fun bindHolder(holder: MyClubHolder, position: Int) {
        getItem(position)?.apply {
            holder.bind(this)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast is safe only because viewType is ignored and createHolder is the only source of
        // holders.
        bindHolder(holder as MyClubHolder, position)
    }

    override fun onItemClick(view: View, position: Int) {
        getItem(position)?.apply {
            Navigator.openRoomMic(context, this.id)
            EventTracker.trackElement(
                view,
                "点击房间",
                "",
                "club",
                "${this.id}"
            )

            EventReporter.reportContentClick(
                title = this.name,
                elementName = "点击房间",
                pageType = "个人主页",
                pageBusinessType = "homepage",
                contentType = "club",
                pageBusinessId = "${this.id}",
                position = "${position + 1}",
                column = "Infor_flow",
                reportJson = "",
            )
        }

    }

}
