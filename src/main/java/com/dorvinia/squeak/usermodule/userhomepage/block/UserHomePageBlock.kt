package com.dorvinia.squeak.usermodule.userhomepage.block

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper
import com.dorvinia.squeak.usermodule.userhomepage.bean.LoadDataStatus
import com.dorvinia.squeak.usermodule.userhomepage.viewmode.UserInfoViewMode

/**
 * The user home page's view logic: binds the header (UserInfoObserver), the add-friend button,
 * and the more menu (report, block or unblock, delete friend) of another user's page.
 */
class UserHomePageBlock(
    val activity: BaseActivity,
    private val containerView: View,
    private val userId: Long,
    private val userMd5: String
) : BaseBlock(activity) {

    private val mViewModel: UserInfoViewMode = ViewModelProvider(activity).get(UserInfoViewMode::class.java)
    private val mViewCache = SparseArray<View>()
    private var mMoreDialogItems: List<BottomDialogItem> = emptyList()

    fun findCachedViewById(id: Int): View? {
        var view = mViewCache.get(id)
        if (view == null) {
            view = containerView.findViewById(id)
            if (view != null) {
                mViewCache.put(id, view)
            }
        }
        return view
    }

    fun viewModel(): UserInfoViewMode = mViewModel

    private fun isMyHomePage(): Boolean = mViewModel.isMyHomePage()

    override fun initBlock() {
        findCachedViewById(R.id.tv_user_home_back)?.setOnClickListener { activity.finish() }
        findCachedViewById(R.id.tv_user_home_more)?.setOnClickListener { showMoreDialog() }
        findCachedViewById(R.id.tv_user_home_add_friend)?.setOnClickListener { addFriend() }
        mViewModel.userInfoData().observe(activity, UserInfoObserver(this))
        mViewModel.userLoadStatusData().observe(activity, Observer {
            if (it == LoadDataStatus.FAIL) {
                R.string.common_no_net_hint.asString().showToast()
            }
        })
        mViewModel.friendshipData().observe(activity, Observer { renderActions() })
        mViewModel.blackData().observe(activity, Observer { renderActions() })
        mViewModel.requestUserHomePage(userId, userMd5)
        renderActions()
    }

    /**
     * My own page has no more menu and no add-friend button; another user's page offers to add
     * the user unless we are friends or I blocked the user.
     */
    private fun renderActions() {
        val isFriend = mViewModel.friendshipData().value?.isFriend == true
        val isBlack = mViewModel.blackData().value == true
        findCachedViewById(R.id.tv_user_home_more)?.visibility =
            if (isMyHomePage()) View.GONE else View.VISIBLE
        findCachedViewById(R.id.tv_user_home_add_friend)?.visibility =
            if (isMyHomePage() || isFriend || isBlack) View.GONE else View.VISIBLE
    }

    /**
     * The items of the more menu last shown; MoreDialogItemCallback reads the clicked one by its
     * position.
     */
    fun moreDialogItems(): List<BottomDialogItem> = mMoreDialogItems

    private fun showMoreDialog() {
        val items = mutableListOf<BottomDialogItem>()
        items.add(BottomListSwitchItem().apply { title = R.string.user_friend_list_report.asString() })
        if (mViewModel.blackData().value == true) {
            items.add(BottomListSwitchItem().apply { title = R.string.str_user_remove_black.asString() })
        } else {
            items.add(BottomListSwitchItem().apply { title = R.string.user_friend_list_block.asString() })
        }
        if (mViewModel.friendshipData().value?.isFriend == true) {
            items.add(BottomListSwitchItem().apply { title = R.string.user_friend_list_delete.asString() })
        }
        items.add(BottomCancelItem())
        mMoreDialogItems = items
        val dialog = ZYBottomListDialog.newInstance(items)
        dialog.show(activity)
        dialog.setOnItemClickListener(MoreDialogItemCallback(dialog, this))
    }

    private fun addFriend() {
        FriendHelper.addFriendByUserId(userId.toString()) { success ->
            if (success) {
                R.string.user_home_add_friend_sent.asString().showToast()
            } else {
                R.string.user_home_add_friend_fail.asString().showToast()
            }
        }
    }

    fun reportUser() {
        FriendHelper.requestReportUser(userId, R.string.user_friend_list_report.asString(), onResult = ReportTypeCallback)
    }

    fun addToBlacklist() {
        mViewModel.addToBlacklist()
    }

    fun deleteFriend() {
        DeleteFriendTask(this).run()
    }

    /**
     * DeleteFriendCallback clears the friendship flag after this call, so the buttons are drawn
     * again on the next turn of the main loop.
     */
    fun onFriendDeleted() {
        containerView.post { renderActions() }
    }

    /**
     * Copies the user's band (the id shown on the page).
     */
    fun onUserIdClick(band: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText("band", band))
        R.string.user_copy_zhiya_band_successful.asString().showToast()
    }
}
