/*
 * Declares the views each notification row holder must expose, so binders can fill avatar, name,
 * header, time and content through one shared base type.
 */
package com.dorvinia.squeak.im.notification.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class NotificationVH(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
    internal abstract val avatar: ImageView
    internal abstract val name: TextView
    internal abstract val header: TextView
    internal abstract val time: TextView
    internal abstract val content: TextView
}
