/*
 * Drives the welcome part of a guild settings screen: a switch for showing welcome words and a
 * picker for the welcome channel. The init block attaches observers to two activity-scoped view
 * models, sets up the switch, and then requests the channel list. The list is cached, is used to
 * look up the current channelName, and feeds the selection dialog. Both the switch and the dialog
 * send modify requests (type 5 or 6). One observer handles their results and posts a ContentItem
 * on EventBus when a request succeeds.
 */
package com.dorvinia.squeak.guild.setting.view.block

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.memberutil.GuildIdProvider
import com.dorvinia.squeak.guild.model.ContentItem
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionItemBean
import com.dorvinia.squeak.guild.setting.view.dialog.WelcomeChannelSelectDialog
import com.dorvinia.squeak.guild.setting.viewmodel.ChannelPermissionEntryViewModel
import com.dorvinia.squeak.guild.setting.viewmodel.GuildInfoEditViewModel
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

/**
 * containerView must be non-null, because both initListener and the channel-list observer
 * dereference it with !!.
 */
class WelcomeChannelBlock(private var isShowWelcomeWords: Boolean = false,
                          private var channelId: String,
                          private val baseActivity: BaseActivity,
                          override val containerView: View?
) :
        BaseBlock(baseActivity), LayoutContainer {

    private var channelName: String? = null
    /**
     * Mirrors the loadingStatus LiveData, so a new list request is skipped while one is already in
     * flight.
     */
    private var isRequesting = false
    private var channelList: ArrayList<MultiEntity>? = null//频道列表缓存
    /**
     * Only ever set to true here, so after the first showChannelListDialog call every later
     * channel-list delivery opens the dialog again.
     */
    private var isNeedAutoShowDialog = false

    /**
     * Using the activity as owner means this block shares view model instances with anything else
     * scoped to the same activity.
     */
    private val editViewModelLazy = lazy {
        ViewModelProvider(baseActivity).get(GuildInfoEditViewModel::class.java)
    }

    private val channelPermissionEntryViewModelLazy = lazy {
        ViewModelProvider(baseActivity).get(ChannelPermissionEntryViewModel::class.java)
    }
    private val channelPermissionEntryViewModel by channelPermissionEntryViewModelLazy
    private val editViewModel by editViewModelLazy

    /**
     * Observers are attached before the first list request, so its loading status and result are
     * handled by this block.
     */
    init {
        initViewModel()
        initListener()
        requestWelcomeChannelList()
    }

    private fun initListener() {
        val mDanmuSwitch = containerView!!.findViewById<LinearLayout>(R.id.mDanmuSwitch)
        val switchSpace = containerView.findViewById<View>(R.id.switchSpace)
        // The new switch state is stored in isShowWelcomeWords before the request, so the type-5
        // result posts "1" or "0" matching what the user chose.
        mDanmuSwitch.setOnClickListener {
            mDanmuSwitch.isSelected = !mDanmuSwitch.isSelected
            switchSpace.visibility = if (mDanmuSwitch.isSelected) View.VISIBLE else View.GONE
            isShowWelcomeWords = mDanmuSwitch.isSelected
            baseActivity.showProgressDialog()
            editViewModel.requestModifyGuildInfo(GuildIdProvider.getGuildId(), 5, channelId = channelId, isShowWelcomeWords = isShowWelcomeWords)
        }
    }

    private fun initViewModel() {

        // Progress is dismissed on every result, but a failed result changes nothing else.
        editViewModel.modifyData.observe(baseActivity, Observer {
            baseActivity.dismissProgressDialog()
            if (it.isSuccess) {
                when (it.modifyType) {
                    5 ->// 频道默认消息显隐
                        EventBus.getDefault().post(ContentItem(it.modifyType, if (isShowWelcomeWords) "1" else "0", channelId))
                    6 -> {// 频道欢送消息通知
                        // channelName was already set in the selection callback, so the label
                        // shows the newly chosen channel.
                        baseActivity.findViewById<CustomSettingItemView>(R.id.cl_server_channel_area).setSettingContent(channelName)
                        EventBus.getDefault().post(ContentItem(it.modifyType, channelName
                                ?: "", channelId))
                    }
                }
            }
        })

        channelPermissionEntryViewModel.channelListData.observe(baseActivity, Observer {
            channelList = it
            // If several items match, the last one wins; if none matches, channelName keeps its
            // previous value, which is null at first.
            it.forEach { item ->
                if (item is ChannelPermissionItemBean && item.channelId == channelId) {
                    channelName = item.channelName
                }
            }
            containerView!!.findViewById<CustomSettingItemView>(R.id.cl_server_channel_area).setSettingContent(channelName)
            if (isNeedAutoShowDialog) showChannelListDialog()
        })

        channelPermissionEntryViewModel.loadingStatus.observe(baseActivity, Observer {
            isRequesting = it
            if (it) {
                baseActivity.showProgressDialog()
            } else {
                baseActivity.dismissProgressDialog()
            }
        })
    }

    private fun requestWelcomeChannelList() {
        if (isRequesting) return
        // A missing guild id is sent as an empty string.
        channelPermissionEntryViewModel.requestChannelList(GuildIdProvider.getGuildId() ?: "", "", 1)
    }

    /**
     * With no cached list, this only requests one; because the flag is already set, the list
     * observer calls back here and opens the dialog once the data arrives.
     */
    fun showChannelListDialog() {
        isNeedAutoShowDialog = true
        channelList?.let {
            WelcomeChannelSelectDialog.getInstance(channelId, GuildIdProvider.getGuildId()
                    ?: "", it).apply {
                show(baseActivity)
                setSelectCallback { _, selectBean ->
                    if (channelId != selectBean.channelId) {
                        channelId = selectBean.channelId ?: ""
                        channelName = selectBean.channelName
                        baseActivity.showProgressDialog()
                        editViewModel.requestModifyGuildInfo(GuildIdProvider.getGuildId(), 6, channelId = selectBean.channelId)
                    }
                }
            }
        } ?: requestWelcomeChannelList()
    }
}
