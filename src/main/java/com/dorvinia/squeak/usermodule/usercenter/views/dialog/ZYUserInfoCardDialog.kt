package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.common.base.pages.user.UserHomePage
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper
import com.dorvinia.squeak.usermodule.userhomepage.block.ReportTypeCallback
import com.dorvinia.squeak.usermodule.usercenter.viewmodel.UserInfoCardViewModel
import java.util.ArrayList

/**
 * 用户资料卡 (the user service's showZYUserInfoCardDialog): a bottom sheet with the user's name and
 * signature, loaded through UserInfoCardViewModel, and the ways on from it: the home page and,
 * on another user's card, the "more" menu (UserCardMoreDialog), whose provider it is. Results go
 * back through FriendOptionCallback, closing through DismissCallback.
 */
class ZYUserInfoCardDialog : BaseBottomSheetDialogFragment(), View.OnClickListener, UserCardMoreDialog.Provider {

    interface FriendOptionCallback {
        fun onAddGuildBlacklist()

        fun onRemoveToGuild()

        fun onDelete()

        fun onBlack()

        fun onUserInfoUpdate(user: User?)
    }

    var userId: Long = 0L
    var guildId: String = ""
    var channelId: String? = null
    var isAudit: Boolean = false
    var isMute: Boolean = false
    var closeMicBySelf: Boolean = false
    var permissions: ArrayList<String>? = null
    var fromPage: Int = 99
    var userName: String = ""
    private var optionCallback: FriendOptionCallback? = null
    override val operationCallback: FriendOptionCallback?
        get() = optionCallback
    private var dismissCallback: DismissCallback? = null

    private lateinit var mViewModel: UserInfoCardViewModel
    private var tvName: TextView? = null
    private var tvSignature: TextView? = null

    override fun getLayoutResId(): Int {
        return R.layout.user_dialog_user_info_card
    }

    override fun initView(rootView: View?) {
        tvName = rootView?.findViewById(R.id.tv_card_name)
        tvSignature = rootView?.findViewById(R.id.tv_card_signature)
        tvName?.text = userName
        val isSelf = UserDao.getInstance().mineUserInfo?.id == userId
        rootView?.findViewById<View>(R.id.tv_card_more)?.visibility = if (isSelf) View.GONE else View.VISIBLE
        mViewModel = ViewModelProvider(this).get(UserInfoCardViewModel::class.java)
        mViewModel.requestUserInfo(userId) { user, _ ->
            if (user != null) {
                tvName?.text = user.nickname
                optionCallback?.onUserInfoUpdate(user)
            }
        }
        mViewModel.requestUserSignature(userId) { content ->
            tvSignature?.text = content
        }
    }

    override fun initListener(rootView: View?) {
        rootView?.findViewById<View>(R.id.tv_card_home_page)?.setOnClickListener(this)
        rootView?.findViewById<View>(R.id.tv_card_more)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_card_home_page -> {
                UserHomePage(v.context, userId).open()
                dismiss()
            }
            R.id.tv_card_more -> UserCardMoreDialog.show(requireActivity(), userId, guildId, this)
        }
    }

    override fun onReport(content: String) {
        FriendHelper.requestReportUser(userId, content, onResult = ReportTypeCallback)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.dismiss()
    }

    companion object {
        const val TAG = "ZYUserInfoCardDialog"

        @JvmStatic
        fun show(
            activity: FragmentActivity,
            userId: Long,
            guildId: String,
            channelId: String?,
            isAudit: Boolean,
            isMute: Boolean,
            closeMicBySelf: Boolean,
            permissions: ArrayList<String>?,
            fromPage: Int,
            userName: String,
            optionCallback: FriendOptionCallback?,
            dismissCallback: DismissCallback?
        ): ZYUserInfoCardDialog {
            val dialog = ZYUserInfoCardDialog()
            dialog.userId = userId
            dialog.guildId = guildId
            dialog.channelId = channelId
            dialog.isAudit = isAudit
            dialog.isMute = isMute
            dialog.closeMicBySelf = closeMicBySelf
            dialog.permissions = permissions
            dialog.fromPage = fromPage
            dialog.userName = userName
            dialog.optionCallback = optionCallback
            dialog.dismissCallback = dismissCallback
            dialog.show(activity.supportFragmentManager, TAG)
            return dialog
        }
    }
}
