/*
 * Supplies a two-group expandable list for the home sidebar: group 0 holds clubs and group 1 holds
 * friends, and each child is a ContactItem. Group titles come from setGroupItems, and children
 * come from setChildItems or setAllChildItems. An empty friend list is replaced by a single
 * placeholder item carrying EmptyInfo. getChildType turns that placeholder into TYPE_EMPTY, so
 * getChildView inflates an empty-state view instead of a club or friend row. Row views are
 * recycled through holders stored in the view tag. Each bind attaches fresh click listeners that
 * navigate and report analytics, and friend operation taps are handled by
 * FriendOperationClickListener.
 */
package com.dorvinia.squeak.views.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.R
import com.dorvinia.squeak.base.badge.reportElementClick
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.bean.club.ClubRoomStatus
import com.dorvinia.squeak.common.base.bean.user.EmptyInfo
import com.dorvinia.squeak.common.base.bean.user.UserOnlineStatus
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.view.ClubRoleIdentityView
import com.dorvinia.squeak.common.base.view.zyloading.LoadingStates
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.models.bean.ContactItem

/**
 * The context is used for every inflation, string, color and navigation call in the adapter.
 */
class SlideMenuExpandableListViewAdapter(val context: Context) : BaseExpandableListAdapter() {

    /**
     * Indexes match childItems: index 0 is the club header and index 1 the friend header, which
     * updateFriendTitle rewrites.
     */
    private var groupItems: MutableList<GroupTitle> = mutableListOf()
    /**
     * Holds one child list per group. It starts with two empty lists so that getChildType and
     * getChildrenCount can read indexes 0 and 1 before any data arrives.
     */
    private var childItems: MutableList<List<ContactItem>> = mutableListOf()

    companion object {
        // getChildView and getChildTypeCount rely on these three values being 0 to 2 with no gaps.
        const val TYPE_CLUB = 0
        const val TYPE_FRIEND = 1
        const val TYPE_EMPTY = 2
    }

    init {
        val clubList = mutableListOf<ContactItem>()
        val friendList = mutableListOf<ContactItem>()
        childItems.add(clubList)
        childItems.add(friendList)
    }

    @SuppressLint("InflateParams")
    private fun createEmptyView(): View {
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.app_my_related_empty_view, null)
        emptyView.findViewById<ZYLoadingLayout>(R.id.loading_layout).showEmpty()
        return emptyView
    }

    /**
     * Non-empty input is returned unchanged. Empty input becomes one placeholder whose text
     * depends on the group: an empty friend list gives one child with the friends message, so
     * getChildrenCount(1) returns 1 instead of 0.
     */
    private fun buildChildItemList(
        items: List<ContactItem>,
        groupPosition: Int
    ): List<ContactItem> {
        if (items.isEmpty()) {
            val list = mutableListOf<ContactItem>()
            // item type 2 carries the empty-state info
            ContactItem(2).let {
                // Only groups 0 and 1 get text. Any other group gets a placeholder with null
                // emptyInfo, which getChildType does not treat as empty.
                when (groupPosition) {
                    0 -> {
                        it.emptyInfo = EmptyInfo(context.getString(R.string.nav_home_empty_info_club))
                    }
                    1 -> {
                        it.emptyInfo = EmptyInfo(context.getString(R.string.nav_home_empty_info_friends))
                    }
                }
                list.add(it)
            }
            return list
        }
        return items
    }

    /**
     * Only the friend group goes through buildChildItemList; a club list is stored as given, so an
     * empty club list shows no children. Any other groupPosition changes nothing but still
     * triggers a redraw.
     */
    fun setChildItems(childItemList: List<ContactItem>, groupPosition: Int) {
        when (groupPosition) {
            0 -> {
                childItems[0] = childItemList
            }
            1 -> {
                childItems[1] = buildChildItemList(childItemList, groupPosition)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces every group's children in the caller's order, without adding placeholders.
     */
    fun setAllChildItems(childItemList: ArrayList<List<ContactItem>>) {
        childItems.clear()
        childItems.addAll(childItemList)
        notifyDataSetChanged()
    }

    /**
     * Makes no notify call, so the new titles appear on the next redraw, for example after
     * setChildItems.
     */
    fun setGroupItems(groupItemList: List<GroupTitle>) {
        groupItems.clear()
        groupItems.addAll(groupItemList)
    }

    /**
     * Runs only when a friend header exists. Example: onlineNum 3 and totalNum 10 are formatted
     * into the online-title string, while 0 and 0 fall back to the plain title.
     */
    fun updateFriendTitle(onlineNum: Int, totalNum: Int) {
        if (groupItems.size > 1) {
            if (onlineNum == 0 && totalNum == 0) {
                groupItems[1].title = context.getString(R.string.app_my_firend_title)
            } else {
                groupItems[1].title = context.getString(R.string.app_my_friend_online_title, onlineNum, totalNum)
            }
            notifyDataSetChanged()
        }
    }

    override fun getGroup(groupPosition: Int): Any {
        return groupItems[groupPosition]
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * The ids come from getGroupId and getChildId, which return the positions themselves.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    @SuppressLint("InflateParams")
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var rowView = convertView
        var type = getChildType(groupPosition, childPosition)
        if (type == TYPE_CLUB) {
            // On first use, the row is inflated and its subviews are cached in a holder stored as
            // the tag, so later binds skip findViewById.
            val viewHolderClub: ChildClubHolder = if (convertView == null) {
                val temp = ChildClubHolder()
                rowView = LayoutInflater.from(context).inflate(R.layout.app_my_related_club_item, null)
                rowView!!.let {
                    temp.name = it.findViewById(R.id.club_name)
                    temp.cover = it.findViewById(R.id.club_cover)
                    temp.role = it.findViewById(R.id.club_role)
                    temp.rooms = it.findViewById(R.id.club_rooms)
                    it.tag = temp
                }
                temp
            } else {
                convertView.tag as ChildClubHolder
            }
            // getChild gives null when the position is out of range; a recycled row then keeps its
            // previous content and listeners.
            val item = getChild(groupPosition, childPosition) as? ContactItem
            if (item != null) {
                viewHolderClub.name?.text = item.clubInfo?.name
                // The room total is formatted into a string resource, so a null clubInfo passes
                // null to the formatter.
                viewHolderClub.rooms?.text = context.getString(R.string.app_club_total_rooms, item.clubInfo?.roomsTotal)
                LZImageLoader.getInstance().displayImage(item.clubInfo?.cover, viewHolderClub.cover, GlideOptions.roundCornerOptions(4f))
                item.clubInfo?.relation?.let { viewHolderClub.role?.setRole(it) }
                viewHolderClub.let {
                    // The listener is replaced on every bind so that it captures this bind's item
                    // and childPosition, not those from the row's earlier use.
                    rowView!!.setOnClickListener(
                        object : View.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(v: View) {
                                Navigator.openRoomMic(context, item.clubInfo?.id)

                                // click 埋点
                                rowView!!.reportElementClick(
                                    //elementName
                                    "点击club",
                                    //elementPage
                                    "社交列表(首页侧栏)",
                                    //elementModule
                                    "home_social",
                                    //elementType
                                    "club",
                                    //elementValue
                                    item.clubInfo?.id
                                )

                                // The content report uses the club name, or "" when the name is
                                // null, together with the 1-based child position.
                                EventReporter.reportContentClick(
                                    "首页-匹配",
                                    item.clubInfo!!.name ?: "",
                                    "home_sidebar",
                                    "club",
                                    item.clubInfo!!.id.toString(),
                                    (childPosition + 1).toString(),
                                    contentType = "Infor_flow"
                                )
                            }

                        }
                    )
                }
            }
        } else if (type == TYPE_FRIEND) {
            val viewHolderFriend: ChildFriendHolder = if (convertView == null) {
                val temp = ChildFriendHolder()
                rowView = LayoutInflater.from(context).inflate(R.layout.app_my_related_friend_item, null)
                rowView!!.let {
                    temp.name = it.findViewById(R.id.user_name)
                    temp.portrait = it.findViewById(R.id.user_portrait)
                    temp.onlineStatus = it.findViewById(R.id.online_status)
                    temp.status = it.findViewById(R.id.user_status)
                    temp.operationBtn = it.findViewById(R.id.operation_btn)
                    temp.operationText = it.findViewById(R.id.operation_text)
                    temp.roomLockStatus = it.findViewById(R.id.room_lock_status)
                    it.tag = temp
                }
                temp
            } else {
                convertView.tag as ChildFriendHolder
            }
            val item = getChild(groupPosition, childPosition) as? ContactItem
            if (item != null) {
                viewHolderFriend.name?.text = item.friendInfo?.simpleUser?.name
                LZImageLoader.getInstance().displayImage(
                    item.friendInfo?.simpleUser?.portrait,
                    viewHolderFriend.portrait,
                    GlideOptions.circleAvatarOptions(context)
                )
                // A portrait tap navigates and reports only when the friend has a user id.
                viewHolderFriend.portrait?.let {
                    it.setOnClickListener(
                        object : View.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(v: View) {
                                item.friendInfo?.simpleUser?.userId?.let {
                                    Navigator.openUserHome(context, it, 14)
                                    // click 埋点
                                    viewHolderFriend.portrait!!.reportElementClick(
                                        //elementName
                                        "点击头像",
                                        //elementPage
                                        "社交列表(首页侧栏)",
                                        //elementModule
                                        "home_social"
                                    )
                                }
                            }
                        }
                    )
                }
                // The default color and the online description are set before the status branch.
                // For a status outside the three cases, the icon, operation text and lock badge
                // keep their values from the row's previous bind.
                viewHolderFriend.status?.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_50))
                viewHolderFriend.status?.text = item.friendInfo?.onlineState?.onlineDesc
                when (item.friendInfo?.onlineState?.status) {
                    UserOnlineStatus.ONLINE_IDLE.ordinal -> { // 在线状态
                        viewHolderFriend.status?.setTextColor(ContextCompat.getColor(context, R.color.color_14cc70))
                        viewHolderFriend.onlineStatus?.setImageDrawable(context.getDrawable(R.drawable.common_user_online_status_shape))
                        viewHolderFriend.operationText?.text = context.getString(R.string.app_my_fiend_invitation)
                        viewHolderFriend.roomLockStatus?.visibility = View.GONE
                    }
                    UserOnlineStatus.ONLINE_INROOM.ordinal -> { // 派对状态
                        // 在线且在房间里面
                        viewHolderFriend.status?.text = item.friendInfo?.onlineState?.keywordName
                        viewHolderFriend.status?.setTextColor(ContextCompat.getColor(context, R.color.color_17c2e6))
                        viewHolderFriend.onlineStatus?.setImageDrawable(context.getDrawable(R.drawable.common_user_online_status_shape))
                        viewHolderFriend.operationText?.text = context.getString(R.string.app_my_fiend_follow)
                        // The lock badge appears only when roomStatus equals the LOCK ordinal.
                        if (item.friendInfo?.onlineState?.roomStatus == ClubRoomStatus.LOCK.ordinal) { // 房间需要密码
                            viewHolderFriend.roomLockStatus?.visibility = View.VISIBLE
                        } else {
                            viewHolderFriend.roomLockStatus?.visibility = View.GONE
                        }
                    }
                    UserOnlineStatus.OFFLINE.ordinal -> { // 离线状态
                        viewHolderFriend.status?.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff_50))
                        viewHolderFriend.onlineStatus?.setImageDrawable(context.getDrawable(R.drawable.common_user_offline_status_shape))
                        viewHolderFriend.operationText?.text = context.getString(R.string.app_my_fiend_invitation)
                        viewHolderFriend.roomLockStatus?.visibility = View.GONE
                    }
                }
                // A new FriendOperationClickListener per bind carries this item, its position and
                // the holder whose operationBtn it reports on.
                viewHolderFriend.operationBtn?.let {
                    it.setOnClickListener(
                        FriendOperationClickListener(
                            item,
                            childPosition,
                            viewHolderFriend
                        )
                    )
                }

                viewHolderFriend.let {
                    // A tap on the whole row opens the same user home as the portrait, but without
                    // any analytics.
                    rowView!!.setOnClickListener(
                        object : View.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(v: View) {
                                item.friendInfo?.simpleUser?.userId?.let {
                                    Navigator.openUserHome(context, it, 14)
                                }
                            }

                        }
                    )
                }
            }
        } else if (type == TYPE_EMPTY) {
            val item = getChild(groupPosition, childPosition) as? ContactItem
            // An empty-state row recycles convertView directly, with no holder. Its text is
            // refreshed on each bind from emptyInfo, falling back to "".
            val response = if (convertView == null) {
                createEmptyView()
            } else {
                convertView
            }
            if (item != null) {
                response.findViewById<ZYLoadingLayout>(R.id.loading_layout)?.updateEmpty(
                    LoadingStates.EmptyStateConfig(
                        text = item.emptyInfo?.infoText ?: "",
                        textColor = ResUtil.getColor(R.color.white_40)
                    )
                )

            }
            return response
        }

        // Returns the club or friend row, whether newly inflated or recycled.
        return rowView!!

    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group with no matching child list reports zero children.
        return if (childItems.size > groupPosition) {
            childItems[groupPosition].size
        } else {
            0
        }
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        // The bounds check makes out-of-range positions return null instead of throwing;
        // getChildView treats null as nothing to bind.
        return if (groupPosition < childItems.size && childPosition < childItems[groupPosition].size) {
            childItems[groupPosition][childPosition]
        } else {
            null
        }
    }

    override fun getGroupCount(): Int {
        return groupItems.size
    }

    /**
     * 3种不同子项对应的viewType都不同，
     * 返回的viewType必须不同且从0开始
     */
    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        // A placeholder is found by a non-null emptyInfo on the first child of group 0 or 1.
        // Otherwise the group decides the type. Example: once the friend list is replaced by its
        // placeholder, child (1, 0) is TYPE_EMPTY.
        return if (groupPosition == 0 && childPosition == 0 &&
            (childItems[0].getOrNull(0)?.emptyInfo != null)
        ) {
            TYPE_EMPTY
        } else if (groupPosition == 1 && childPosition == 0 && childItems[1].getOrNull(0)?.emptyInfo != null) {
            TYPE_EMPTY
        } else if (groupPosition == 0) {
            TYPE_CLUB
        } else if (groupPosition == 1) {
            TYPE_FRIEND
        } else {
            super.getChildType(groupPosition, childPosition)
        }
    }

    //子项类型数量
    override fun getChildTypeCount(): Int {
        // The count has to cover TYPE_CLUB, TYPE_FRIEND and TYPE_EMPTY so the list keeps a
        // separate recycle pool for each.
        return 3
    }

    /**
     * Headers reuse a GroupHolder from the tag. The arrow glyph follows the group's expanded flag,
     * which setGroupExpanded keeps up to date.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: GroupHolder?
        val rowView = if (convertView == null) {
            viewHolder = GroupHolder()
            val groupView = LayoutInflater.from(context).inflate(R.layout.pinned_header_item_sticky_group, null)
            groupView!!.run {
                viewHolder.title = findViewById(R.id.group)
                viewHolder.arrowIcon = findViewById(R.id.arraw_icon)
                tag = viewHolder
            }
            groupView
        } else {
            viewHolder = convertView.tag as GroupHolder
            convertView
        }
        val group = groupItems[groupPosition]
        viewHolder?.let {
            it.title?.text = group.title
            if (group.expanded) {
                viewHolder.arrowIcon?.text = context.getString(R.string.ttf_arrow_down)
            } else {
                viewHolder.arrowIcon?.text = context.getString(R.string.ttf_arrow_right)
            }
        }
        return rowView
    }

    /**
     * Stores the flag that picks the arrow glyph and redraws the list; it does not expand or
     * collapse any group itself.
     */
    fun setGroupExpanded(isExpand: Boolean, position: Int) {
        groupItems[position].expanded = isExpand
        notifyDataSetChanged()
    }

    /**
     * Holder fields are filled once when the view is inflated, and each bind reads them with safe
     * calls.
     */
    class GroupHolder {
        var title: TextView? = null
        var arrowIcon: IconFontTextView? = null
    }

    class ChildClubHolder {
        var name: TextView? = null
        var cover: ImageView? = null
        var role: ClubRoleIdentityView? = null
        var rooms: TextView? = null
    }

    /**
     * Besides caching views for binding, this holder is handed to FriendOperationClickListener,
     * which reports clicks on operationBtn.
     */
    class ChildFriendHolder {
        var name: TextView? = null
        var portrait: ImageView? = null
        var onlineStatus: ImageView? = null
        var status: TextView? = null
        var operationBtn: View? = null
        var operationText: TextView? = null
        var roomLockStatus: IconFontTextView? = null
    }

}
