package com.dorvinia.squeak.usermodule.mine.block

import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendListActivity
import com.dorvinia.squeak.usermodule.mine.ui.MinePrivacyActivity
import com.dorvinia.squeak.usermodule.mine.util.OnlineStatusUtil
import com.dorvinia.squeak.usermodule.mine.viewmodel.MineViewModel
import com.dorvinia.squeak.usermodule.setting.NewSettingActivity
import com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo.EditMyInfoActivity4

/**
 * The entries of the "mine" page below its header: my online status (picked from my status
 * list), edit my info, friends, privacy and settings.
 */
class MineContentBlock(val fragment: Fragment, private val containerView: ViewGroup) : BaseBlock(fragment) {

    private val mViewModel: MineViewModel by lazy {
        ViewModelProvider(fragment).get(MineViewModel::class.java)
    }
    private val root: View = LayoutInflater.from(containerView.context)
        .inflate(R.layout.user_mine_content_block, containerView, true)

    init {
        val context = containerView.context
        root.findViewById<View>(R.id.tv_mine_online_status)!!.setOnClickListener { showOnlineStatusDialog() }
        root.findViewById<View>(R.id.tv_mine_edit_info)!!.setOnClickListener {
            EditMyInfoActivity4.start(context, "")
        }
        root.findViewById<View>(R.id.tv_mine_friends)!!.setOnClickListener {
            context.startActivity(Intent(context, FriendListActivity::class.java))
        }
        root.findViewById<View>(R.id.tv_mine_privacy)!!.setOnClickListener {
            MinePrivacyActivity.start(context)
        }
        root.findViewById<View>(R.id.tv_mine_settings)!!.setOnClickListener {
            NewSettingActivity.start(context)
        }
        mViewModel.onlineStatusLiveData.observe(fragment.viewLifecycleOwner, Observer {
            root.findViewById<TextView>(R.id.tv_mine_online_status)!!.text =
                OnlineStatusUtil.getOnlineStatusStr(it, true)
        })
    }

    private fun showOnlineStatusDialog() {
        val context = containerView.context
        val statusList = OnlineStatusUtil.getOwnOnlineStatusList()
        AlertDialog.Builder(context)
            .setItems(statusList.map { context.getString(it.strId) }.toTypedArray()) { dialog, which ->
                mViewModel.updateOnlineStatus(statusList[which].status)
                dialog.dismiss()
            }
            .show()
    }
}
