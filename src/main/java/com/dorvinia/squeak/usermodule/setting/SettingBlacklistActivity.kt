/*
 * Shows the user's blacklist in a RecyclerView and lets each row ask for that user's removal.
 * onCreate inflates the layout, binds the adapter to the in-place itemList, subscribes to the view
 * model's loading, list and removal LiveData, and then starts the request. The observers change
 * itemList, notify the adapter and switch the loading layout between loading, content and empty
 * states. The title bar's left button closes the screen.
 */
package com.dorvinia.squeak.usermodule.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes as stringRes
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.common.base.view.zyloading.LoadingStates.EmptyStateConfig
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.setting.blacklist.BlacklistItemDelegate as BlacklistItemBinder
import com.dorvinia.squeak.usermodule.setting.viewmodel.BlacklistViewModel
import fm.zhiya.user.protocol.bean.SimpleUser
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.LinkedList

class SettingBlacklistActivity : BaseActivity() {

    /**
     * ViewModelProvider(this) returns the same view model across configuration changes, and the
     * lazy delegate defers the lookup until first use after creation.
     */
    private val blacklistViewModel: BlacklistViewModel by lazy { ViewModelProvider(this).get(BlacklistViewModel::class.java) }

    /**
     * The adapter holds this list by reference, so observers change it in place and then notify;
     * reassigning the field would detach it from the adapter.
     */
    private val itemList = LinkedList<SimpleUser>()

    private fun initListener() {
        findViewById<TitleBar>(R.id.tb_blacklist_head).setOnTitleBarListener(TitleBarListener(this))
    }

    private fun initView() {

        findViewById<RecyclerView>(R.id.rv_blacklist).apply {
            layoutManager = LinearLayoutManager(this@SettingBlacklistActivity, RecyclerView.VERTICAL,false)
            val adapter = MultiTypeAdapter(itemList)
            // A row's callback only asks the view model to remove the user; the row leaves the
            // list once removeBlacklistData reports that user's id.
            adapter.register(SimpleUser::class.java, BlacklistItemBinder {
                blacklistViewModel.removeFromBlacklist(it)
            })

            this.adapter=adapter
        }

    }


    private fun initViewModel() {

        blacklistViewModel.loading.observe(this, Observer {
            if (it) showProgressDialog() else dismissProgressDialog()
        })


        // A null list shows the empty state and leaves any rows already shown untouched.
        blacklistViewModel.blackListData.observe(this, Observer{ blacklistInfo->
            if (blacklistInfo == null) {
                findViewById<ZYLoadingLayout>(R.id.zy_blacklist_loading).showEmpty()
                return@Observer
            }
            findViewById<ZYLoadingLayout>(R.id.zy_blacklist_loading).hideLoading()
            // Rows are replaced, not appended, so a second delivery of the same list still shows
            // every user once.
            itemList.clear()
            itemList.addAll(blacklistInfo)
            findViewById<RecyclerView>(R.id.rv_blacklist).adapter?.notifyDataSetChanged()
        })

        blacklistViewModel.removeBlacklistData.observe(this, Observer{ removedUserId ->
            val indexOfFirst = itemList.indexOfFirst {
                it.userId == removedUserId
            }
            itemList.removeAt(indexOfFirst)
            if(itemList.size>0){
                findViewById<RecyclerView>(R.id.rv_blacklist).adapter?.notifyItemRemoved(indexOfFirst)
                // Positions after the removed row shift down, so they are rebound; removing index
                // 2 of five leaves four rows, and rows 2 and 3 (4 - 2 = 2) are refreshed.
                findViewById<RecyclerView>(R.id.rv_blacklist).adapter?.notifyItemRangeChanged(indexOfFirst,itemList.size-indexOfFirst)
            }else{
                // When the last user goes, the list is hidden and the configured empty state takes
                // its place.
                findViewById<RecyclerView>(R.id.rv_blacklist).adapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.rv_blacklist).gone()
                findViewById<ZYLoadingLayout>(R.id.zy_blacklist_loading).showEmpty()
            }

        })


    }


    private fun doRequest() {
        // The loading state shown here is replaced by hideLoading or showEmpty in the list
        // observer.
        findViewById<ZYLoadingLayout>(R.id.zy_blacklist_loading).showLoading()
        blacklistViewModel.requestBlacklistInfo()
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_setting_blacklist_activity)
        initView()
        initViewModel()
        initListener()
        doRequest()
        // LiveData calls observers only once the activity is started, so this empty config is set
        // before any observer can call showEmpty.
        findViewById<ZYLoadingLayout>(R.id.zy_blacklist_loading).updateEmpty(
            EmptyStateConfig(
                R.drawable.common_loading_status_no_friend,
                stringRes(R.string.user_setting_blacklist_empty_tips)
            )
        )
    }

    companion object {
        /**
         * The activity needs no extras, so a bare explicit intent is enough.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingBlacklistActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Only the left click has behaviour; the other three callbacks are forwarded to the proxy.
     */
    private class TitleBarListener(private val activity: SettingBlacklistActivity) : IOnTitleBarListener {

        // Callbacks other than the left click go to a proxy that does nothing
        private val noOpListener: IOnTitleBarListener =
            Proxy.newProxyInstance(
                    IOnTitleBarListener::class.java.classLoader,
                    arrayOf(IOnTitleBarListener::class.java),
                    NoOpInvocationHandler
            ) as IOnTitleBarListener

        override fun onLeftClick(view: View?) {
            activity.finish()
        }

        override fun onRightClick(view: View?) = noOpListener.onRightClick(view)

        override fun onSecRightClick(view: View?) = noOpListener.onSecRightClick(view)

        override fun onTitleClick(view: View?) = noOpListener.onTitleClick(view)

        private object NoOpInvocationHandler : InvocationHandler {
            // Ignores the method and arguments of every call made on the proxy.
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) = Unit
        }


    }
}
