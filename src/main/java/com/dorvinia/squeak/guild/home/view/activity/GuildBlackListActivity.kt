/*
 * Shows the blacklisted members of one guild and lets the viewer open a member's user card or
 * revoke the block. onCreate reads the guild id from the intent, then sets up views, ViewModel
 * observers and the title bar before sending the first list request. All data comes back through
 * GuildBlackViewModel's LiveData. blackListLiveData refills the list the adapter shares,
 * revokeResult shows a toast and reloads the list on success, and loadingLiveData shows or
 * dismisses the progress dialog.
 */
package com.dorvinia.squeak.guild.home.view.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.route.ServiceLocator.UserServiceHolder
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.utils.kt.extention.hideView
import com.dorvinia.squeak.common.base.utils.kt.extention.parseUserId
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.common.base.view.zyloading.LoadingStates
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.viewmodel.GuildBlackViewModel
import com.dorvinia.squeak.guild.setting.view.adapterItem.BlackMemberDelegate
import com.luojilab.router.facade.annotation.RouteNode
import fm.zhiya.guild.protocol.bean.MemberObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@RouteNode(path = "/GuildBlackListActivity")
class GuildBlackListActivity : BaseActivity() {

    /**
     * The adapter holds this same instance as its items, so it is cleared and refilled in place
     * rather than replaced.
     */
    private var containerData= arrayListOf<MemberObject>()
    private var guildId = ""

    private lateinit var mBlackListAdapter:MultiTypeAdapter

    private val guildBlackViewModel by lazy {
        ViewModelProvider(this).get(GuildBlackViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_channel_black_list_activity)
        // Becomes an empty string when the intent has no GUILD_ID extra, and list and revoke
        // requests then carry that empty id.
        guildId = intent.getStringExtra("GUILD_ID") ?: ""
        fitStatusBar()
        initView()
        // The observers are attached before requestBlackList below and before any revoke, so a
        // result cannot arrive with no observer to receive it.
        initViewModel()
        addListener()
        requestBlackList()
    }

    private fun initView() {
        findViewById<ZYLoadingLayout>(R.id.zy_loading).updateEmpty(
            LoadingStates.EmptyStateConfig(
                R.drawable.common_loading_status_no_friend,
                getStringRes(R.string.guild_setting_blacklist_empty_tips)
            )
        )
        findViewById<RecyclerView>(R.id.ry_black).apply {
            layoutManager = LinearLayoutManager(this@GuildBlackListActivity, RecyclerView.VERTICAL, false)
        }

        // A single delegate renders every MemberObject row. Its listener sends avatar taps to the
        // user card dialog and revoke taps to a confirmation dialog.
        mBlackListAdapter = MultiTypeAdapter().also {
            it.register(MemberObject::class.java, BlackMemberDelegate(object : BlackMemberDelegate.OnBlackRevokeOnClickListener {
                override fun onAvatar(userId: String, name: String?) {
                    UserServiceHolder.userModuleServiceKt.showZYUserInfoCardDialog(
                        this@GuildBlackListActivity, userId.parseUserId(), guildId, null, false, false, false, null, 99, name ?: "", null, null, null, null)
                }

                override fun onRevoke(userId: String) {
                    CommonDialog2.Builder(this@GuildBlackListActivity)
                        .setTitleRes(R.string.guild_black_list_revoke_member_title)
                        .setMessageRes(R.string.guild_black_list_revoke_member_content)
                        .setStyle2(1)
                        .setConfirmButton(getStringRes(R.string.dialog_confirm)) {
                            // The revoke is sent only after the user confirms. Its outcome arrives
                            // later through revokeResult, not here.
                            guildBlackViewModel.revokeBlack(guildId, userId)
                        }
                        .create().show()
                }

            }))
            it.items = containerData
            findViewById<RecyclerView>(R.id.ry_black).adapter = it
        }
    }

    private fun initViewModel() {
        guildBlackViewModel.blackListLiveData.observe(this, Observer { memberInfoList->
            containerData.clear()
            // A null or empty result leaves containerData empty and switches the loading layout to
            // the empty-state config set in initView.
            if (memberInfoList.isNullOrEmpty()) {
                hideView(findViewById<ZYLoadingLayout>(R.id.zy_loading))
                findViewById<ZYLoadingLayout>(R.id.zy_loading).showEmpty()
            } else {
                containerData.addAll(memberInfoList)
            }
            // This runs in both branches, so rows from the previous result also disappear when the
            // new list is empty.
            mBlackListAdapter.notifyDataSetChanged()
        })

        guildBlackViewModel.revokeResult.observe(this, Observer {
            if (it) {
                ToastUtils.showShortToast(this, "撤销成功")
                // After a successful revoke the whole list is fetched again instead of removing
                // the row locally.
                requestBlackList()
            } else {
                ToastUtils.showShortToast(this, "撤销失败")
            }
        })

        guildBlackViewModel.loadingLiveData.observe(this, Observer { loading->
            if (loading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        })
    }

    private fun fitStatusBar() {
        // Moves the title bar down by the status bar height. The cast throws ClassCastException if
        // the bar's params are not ConstraintLayout.LayoutParams, and reassigning layoutParams
        // requests a new layout.
        findViewById<TitleBar>(R.id.tb_head).layoutParams = ((findViewById<TitleBar>(R.id.tb_head).layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin += StatusBarUtil.getStatusBarHeight(this@GuildBlackListActivity)
        })
    }

    private fun requestBlackList(){
        guildBlackViewModel.getGuildBlackList(guildId)
    }

    fun addListener() {
        findViewById<TitleBar>(R.id.tb_head).setOnTitleBarListener(TitleBarListenerProxy(this))
    }

    /**
     * Only the left click does something: it finishes the activity. The other three callbacks are
     * passed to a java.lang.reflect.Proxy of the same interface whose handler ignores every call,
     * so they have no effect.
     */
    class TitleBarListenerProxy(private val activity: GuildBlackListActivity) : IOnTitleBarListener {
        // Callbacks other than the left click go to a proxy that does nothing
        private val proxy = Proxy.newProxyInstance(
            IOnTitleBarListener::class.java.classLoader,
            arrayOf(IOnTitleBarListener::class.java), NoOpInvocationHandler
        ) as IOnTitleBarListener

        override fun onLeftClick(v: View?) {
            activity.finish()
        }

        override fun onRightClick(v: View?) {
            proxy.onRightClick(v)
        }
        override fun onTitleClick(v: View?) {
            proxy.onTitleClick(v)
        }
        override fun onSecRightClick(v: View?) {
            proxy.onSecRightClick(v)
        }

        object NoOpInvocationHandler : InvocationHandler {
            /**
             * This returns Unit for any method. The proxy ignores that value because every
             * forwarded callback returns void.
             */
            override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?) {}
        }
    }
}
