/*
 * Shows the privacy settings screen, which loads the user's settings through the view model and
 * sends back changes made with three switches. onCreate starts the load and then observes the
 * LiveData, so the switches are set to whatever settings arrive. Each switch click builds one
 * batch of setting changes in a single shared list and passes it to the view model. Turning off
 * the everyone switch also turns off the guild switch, and turning on the guild switch also turns
 * on the everyone switch.
 */
package com.dorvinia.squeak.usermodule.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.view.ZYSwitchView
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.mine.viewmodel.MinePrivacyViewModel
import fm.zhiya.user.protocol.bean.UserSettingConfig
import kotlinx.android.synthetic.main.user_mine_privacy_activity.*

/**
 * 隐私设置
 */
class MinePrivacyActivity : BaseActivity() {

    companion object {
        //陌生人是否允许向我私信设置key
        private const val PRIVATE_MSG_RECEIVE_KEY = "privateMsgReceive"
        //允许所有人添加为好友设置key
        private const val APPLY_FRIEND_ALL_USER_KEY = "applyFriendAllUser"
        //允许同一个家族添加为好友设置key
        private const val APPLY_FRIEND_GUILD_USER_KEY = "applyFriendGuildUser"

        /**
         * A null context is ignored, so no screen is started.
         */
        fun start(context: Context?){
            context?.startActivity(Intent(context, MinePrivacyActivity::class.java))
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(MinePrivacyViewModel::class.java) }

    // One list is reused for every click, so each listener must clear it before it adds its
    // entries.
    private val updateUserSettingConfigList by lazy { arrayListOf<UserSettingConfig>() }

    // The layout must be set before the listeners are attached, because the switch views come from
    // it.
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_mine_privacy_activity)
        initData()
        initObserver()
        initListener()
    }

    private fun initListener() {
        ifBack.setOnClickListener {
            onBackPressed()
        }

        //是否允许向我私信
        mssGuild.setOnSwitchEventListener(object : ZYSwitchView.OnSwitchEventListener{

            override fun onSwitchClick(isOn: Boolean): Boolean {
                viewModel.updateUserPrivacySetting(updateUserSettingConfigList.apply {
                    // Without clear(), entries from an earlier click would be sent again with this
                    // change.
                    clear()
                    add(UserSettingConfig(PRIVATE_MSG_RECEIVE_KEY, if (isOn) 1 else 0))
                })
                return false
            }

            override fun onSwitchState(isOn: Boolean) = Unit
        })

        //是否允许所有人添加好友
        mssFriendAll.setOnSwitchEventListener(object : ZYSwitchView.OnSwitchEventListener{
            override fun onSwitchClick(isOn: Boolean): Boolean {
                viewModel.updateUserPrivacySetting(updateUserSettingConfigList.apply {
                    clear()
                    add(UserSettingConfig(APPLY_FRIEND_ALL_USER_KEY, if (isOn) 1 else 0))
                    //如果所有人可添加为好友关闭，公会内也关闭
                    if(!isOn) add(UserSettingConfig(APPLY_FRIEND_GUILD_USER_KEY, if (isOn) 1 else 0))
                })
                return false
            }

            override fun onSwitchState(isOn: Boolean) = Unit
        })

        //是否允许同公会用户添加我为好友
        mssGuildMember.setOnSwitchEventListener(object : ZYSwitchView.OnSwitchEventListener{

            override fun onSwitchClick(isOn: Boolean): Boolean {
                viewModel.updateUserPrivacySetting(updateUserSettingConfigList.apply {
                    clear()
                    add(UserSettingConfig(APPLY_FRIEND_GUILD_USER_KEY, if (isOn) 1 else 0))
                    //如果公会内可添加为好友开启，所有人也打开
                    if(isOn) add(UserSettingConfig(APPLY_FRIEND_ALL_USER_KEY, if (isOn) 1 else 0))
                })
                return false
            }

            override fun onSwitchState(isOn: Boolean) = Unit
        })
    }

    private fun initObserver() {
        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        viewModel.userPrivacySettingLiveData.observe(this, Observer {
            updatePrivacyOpenStatus(it)
        })
    }

    /**
     * 更新隐私设置状态
     */
    private fun updatePrivacyOpenStatus(userSettingConfigList: List<UserSettingConfig>) {
        // Entries whose name matches none of the three keys are skipped, and a key that is absent
        // leaves its switch unchanged.
        userSettingConfigList.forEach {
            val status = it.settingValue == 0
            when(it.settingName){
                PRIVATE_MSG_RECEIVE_KEY -> mssGuild.setSwitchState(status)
                APPLY_FRIEND_ALL_USER_KEY -> mssFriendAll.setSwitchState(status)
                APPLY_FRIEND_GUILD_USER_KEY -> mssGuildMember.setSwitchState(status)
            }
        }
    }

    fun initData() {
        viewModel.getUserPrivacySetting()
    }
}
