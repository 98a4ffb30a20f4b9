/*
 * Shows a category header row in the friend list: the title is always set. When showMore is true,
 * a "more" label and an arrow appear and tapping the row opens the friend-apply list. Otherwise
 * both views are hidden.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.misc.Category
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendApplyListActivity

class CategoryItemViewDelegate : BaseItemViewDelegate<Category, CategoryItemViewDelegate.ViewHolder>() {


    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.user_friend_list_category_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder : BaseItemViewDelegate.ViewHolder<Category> {
        constructor(itemView: View) : super(itemView)

        override fun onBindData(data: Category) {
            setText(R.id.tv_title, data.title)
            if (data.showMore) {
                visible(R.id.tv_more).visible(R.id.ift_arrow)
                        .onItemClick {
                            val context = it.context
                            // The check reads the bound Category when the row is tapped, not when
                            // it was bound, so the tap uses the showMore value at that moment.
                            if (data.showMore) {
                                context.startActivity(Intent(context, FriendApplyListActivity::class.java))
                            }
                        }
            } else {
                // Both views are hidden explicitly because a recycled holder may still show them
                // from a previous item with showMore set.
                visible(R.id.tv_more, false).visible(R.id.ift_arrow, false)
            }
        }
    }

}
