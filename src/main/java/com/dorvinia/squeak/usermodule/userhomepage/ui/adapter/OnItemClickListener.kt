package com.dorvinia.squeak.usermodule.userhomepage.ui.adapter

import android.view.View

/**
 * A click on a row of the home page's lists (MyClubAdapter): the row's view and its position.
 */
interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
