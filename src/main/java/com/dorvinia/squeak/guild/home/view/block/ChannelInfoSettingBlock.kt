/*
 * Drives a channel settings form used both for creating a channel (pageType 0) and for editing an
 * existing one (pageType 1). It keeps the chosen name, type, category, seat count, sound scene,
 * access mode, member groups and DIY flags in fields. Clicks pass a 500 ms double-click guard and
 * a MANAGE_CHANNEL check, then handleOnClickEvent opens the matching dialog, which writes its
 * choice into the fields and calls requestUpdateChannelInfo. On the edit page that call sends the
 * whole form to ChannelViewModel, and onResume reloads the channel so the channel-info observer
 * repaints the form. On the create page the fields are collected later by getAddChannelInfo, and
 * checkIsAllowCreate validates the link first.
 */
package com.dorvinia.squeak.guild.home.view.block

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.base.base.net.ServerEnv
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.event.NamedChannelEvent
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.register.GuildPermissionChangeListener
import com.dorvinia.squeak.common.base.manager.guild.util.UniqueKeyUtil
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.EditTextUtils
import com.dorvinia.squeak.common.base.utils.TestAccountUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.colorOf
import com.dorvinia.squeak.common.base.utils.kt.extention.containsInvalidChars
import com.dorvinia.squeak.common.base.utils.kt.extention.hideView
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.showView
import com.dorvinia.squeak.common.base.utils.kt.extention.getString as stringOf
import com.dorvinia.squeak.common.base.view.ZYSwitchView
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.ZYBottomDoubleLineInfo
import com.dorvinia.squeak.common.base.view.wheelpicker.SingleWheelPicker
import com.dorvinia.squeak.common.base.view.wheelpicker.WheelPicker
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.view.dialog.ChannelCategorySelectDialog
import com.dorvinia.squeak.guild.home.viewmodel.ChannelViewModel
import com.dorvinia.squeak.guild.setting.bean.DIYChannelConfigBean
import com.dorvinia.squeak.guild.setting.view.dialog.DIYChannelConfigDialog
import com.dorvinia.squeak.guild.setting.view.dialog.ModifyGroupSelectDialog
import fm.zhiya.guild.protocol.request.RequestAddChannel
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.guild_channel_info_setting_block.*

class ChannelInfoSettingBlock(
        private val mActivity: BaseActivity,
        override val containerView: View,
        private val guildId: String,
        private val channelId: String = "",
        private val pageType: Int,//0 - 新增频道，1 - 频道设置
        private val channelModel: Int = 1,
        private var selectCategoryId: String = "",
        private val categoryName: String = stringOf(R.string.guild_setting_not_set)
) : BaseBlock(mActivity), LayoutContainer, View.OnClickListener, GuildPermissionChangeListener {

    // Scoped to the activity, so other blocks and dialogs of the same activity share this
    // ChannelViewModel and its LiveData.
    private val channelViewModel by lazy { ViewModelProvider(mActivity).get(ChannelViewModel::class.java) }

    // Held so the name observer can dismiss the open name dialog once the new name has been
    // applied.
    private var mInputMsgDialog: ZYInputMsgDialog? = null
    private var mInputChannelName = ""
    private var mChannelMode = 1//1-聊天频道 2-语音频道，3-广场频道，4diy模式
    // Default seat count, which is also what the create page sends if the seat picker is never
    // used.
    private var mSeatAmount = 8
    // Sound scene sent with each update; it stays 0 until the channel data or the play-mode dialog
    // sets 3 or 5.
    private var mSoundScene = 0
    private var mAccessPermissionMode = 0//0-公开权限 1-部分私有
    // Cached permission keys for the current scope; null or empty makes
    // checkChannelManagerPermission ask GuildPermissionManager again.
    private var mPermissionList: List<String>? = null
    // Ids of member groups allowed in private mode; a set, so duplicate ids collapse, and it is
    // copied into a new ArrayList each time it is sent.
    private var memberGroupIdList = HashSet<String>()
    // Holds the DIY display flags, filled from the server configuration on the edit page or from
    // the config dialog, and packed by toBinaryInt into both requests.
    private val diyChannelConfigBean by lazy { DIYChannelConfigBean() }

    // Receives whether the required name is filled; only checkRequiredInfoInput calls it, and only
    // on the create page.
    private var requiredInfoInputListener: ((valid: Boolean) -> Unit)? = null
    // Makes onResume show the loading layout only on the first resume, while later resumes reload
    // without it.
    private var mFirstLoadPage = true
    // True while a guild base-info request started by the channel-type row is pending, so repeated
    // taps send no second request; the base-info observer clears it.
    private var isRequestWhiteList = false
    // Label that the channel-type row shows once DIY mode is accepted by the real-name observer.
    private var newChannelModelText: String = ""

    // Order matters: views get their starting state before listeners are attached, and observers
    // are registered last.
    init {
        initView()
        addListener()
        initViewModel()
    }

    // Registers for permission changes on the channel when channelId is set and on the guild
    // otherwise; onDestroy derives the same pair to unregister.
    private fun addListener() {
        var gid = guildId
        var gtype = "GUILD"
        if (channelId.isNotEmpty()) {
            gid = channelId
            gtype = "CHANNEL"
        }
        gid.let {
            GuildPermissionManager.registerPermission(gtype, gid, this)
        }
        cl_channel_name.setOnClickListener(this)
        // The channel type can only be chosen while creating; on the edit page this row gets no
        // listener.
        if (pageType == 0) {
            cl_channel_model.setOnClickListener(this)
        }
        cl_channel_category.setOnClickListener(this)
        channel_voice_mic_seat.setOnClickListener(this)
        channel_voice_play_model.setOnClickListener(this)
        cl_privacy_member_group.setOnClickListener(this)
        cl_channel_authority_setting.setOnClickListener(this)
        tv_channel_delete.setOnClickListener(this)
        cl_channel_diy_config.setOnClickListener(this)
        switch_view.setOnSwitchEventListener(object : ZYSwitchView.OnSwitchEventListener {
            override fun onSwitchClick(isOpen: Boolean) = true

            // Turning the switch on sets mode 1 and submits the access mode at once, which on the
            // create page only re-posts the name. The member-group row is then shown or hidden to
            // match.
            override fun onSwitchState(value: Boolean) {
                mAccessPermissionMode = if (value) 1 else 0
                requestUpdateChannelInfo(true)
                val v = if (value) View.VISIBLE else View.GONE
                cl_privacy_member_group.visibility = v
            }

        })
    }

    // Answers whether the user holds MANAGE_CHANNEL in the same scope as addListener. With a
    // non-empty cache it answers synchronously; otherwise it fetches through getPermissionsCache,
    // stores the list and answers inside that callback, so callers cannot assume the answer came
    // before return.
    private fun checkChannelManagerPermission(callback: (hasPermission: Boolean) -> Unit) {
        var gid = guildId
        var gtype = "GUILD"
        if (channelId.isNotEmpty()) {
            gid = channelId
            gtype = "CHANNEL"
        }
        val cachedPermissions = mPermissionList
        if (cachedPermissions.isNullOrEmpty()) {
            GuildPermissionManager.getPermissionsCache(gtype, gid) {
                mPermissionList = it
                callback.invoke(UniqueKeyUtil.containsPermission(GuildPermissionType.MANAGE_CHANNEL.name, it))
            }
        } else {
            callback.invoke(UniqueKeyUtil.containsPermission(GuildPermissionType.MANAGE_CHANNEL.name, cachedPermissions))
        }
    }

    // Example: on the create page an empty name sends false and a confirmed name sends true; the
    // edit page never notifies.
    private fun checkRequiredInfoInput() {
        if (pageType != 0) return
        requiredInfoInputListener?.invoke(mInputChannelName.isNotEmpty())
    }

    // Hides the keyboard first, then dispatches on the clicked row's id; the parameter shadows the
    // field of the same name.
    private fun handleOnClickEvent(v: View, mActivity: BaseActivity) {
        mActivity.hideSoftKeyboard()
        when (v.id) {
            R.id.cl_channel_name -> {
                showChannelNameEditDialog()
            }
            R.id.cl_channel_model -> {
                // The type dialog opens only after getGuildBaseInfo answers, through the base-info
                // observer.
                if (isRequestWhiteList) return
                isRequestWhiteList = true
                channelViewModel.getGuildBaseInfo(guildId)
            }
            R.id.cl_channel_category -> {
                showChannelCategorySelectDialog()
            }
            R.id.channel_voice_mic_seat -> {
                showMicSeatCountDialog()
            }
            R.id.channel_voice_play_model -> {
                showVoicePlayModelDialog()
            }
            R.id.cl_privacy_member_group -> {
                showGroupSelectDialog()
            }
            R.id.tv_channel_delete -> {
                // Confirming runs DeleteChannelRunnable, which is given the builder, this block
                // and the activity.
                val builder = CommonDialog2.Builder(mActivity)
                builder.setTitleRes(R.string.guild_setting_channel_dialog_delete)
                builder.setMessageRes(R.string.guild_setting_channel_dialog_des_delete)
                builder.setStyle2(1)
                builder.setConfirmButton(stringOf(R.string.guild_setting_group_delete_sure),
                    DeleteChannelRunnable(builder, this, mActivity))
                builder.create().show()
            }
            //权限设置
            R.id.cl_channel_authority_setting -> {
                // Opens the permission page for a result with request code 99, passing the current
                // channel type.
                Navigator.openChannelAuthoritySettingForResult(mActivity, guildId, channelId, mChannelMode, 99)
            }
            //DIY功能配置
            R.id.cl_channel_diy_config -> {
                val dia = DIYChannelConfigDialog.create(diyChannelConfigBean)
                // Only the two display flags are copied into the shared bean; on the create page
                // they wait until getAddChannelInfo reads them.
                dia.setOnConfirmClickListener { it ->
                    diyChannelConfigBean.isHideStatusBar = it.isHideStatusBar
                    diyChannelConfigBean.isSupportHorizontal = it.isSupportHorizontal
                    if (pageType == 1) {
                        requestUpdateChannelInfo()
                    }
                }
                dia.show(mActivity)
            }
        }
    }


    // Sets the form's starting state by pageType. The create page shows placeholders and the
    // preset type from channelModel. The edit page locks the type row and reveals the delete and
    // permission rows before the server data arrives.
    private fun initView() {
        //新增频道模式
        if (pageType == 0) {
            cl_channel_name.setSettingContent(mActivity.getString(R.string.guild_create_channel_input_name))
            cl_channel_model.setSettingContent(mActivity.getString(R.string.guild_channel_model_chat_room))
            cl_channel_category.setSettingContent(categoryName)
            // channelModel presets the type; a value outside 1 to 4 leaves mChannelMode at 1 with
            // the chat-room label already set above.
            if (channelModel == 1) {
                cl_channel_model.setSettingContent(mActivity.getString(R.string.guild_channel_model_chat_room))
                mChannelMode = 1
            }
            if (channelModel == 2) {
                cl_channel_model.setSettingContent(mActivity.getString(R.string.guild_channel_model_voice))
                group_channel_voice_setting.showView()
                mChannelMode = 2
            }
            if (channelModel == 3) {
                cl_channel_model.setSettingContent(mActivity.getString(R.string.guild_channel_model_forum))
                mChannelMode = 3
            }
            if (channelModel == 4) {
                cl_channel_model.setSettingContent(mActivity.getString(R.string.guild_channel_model_diy))
                ll_channel_diy_link_setting.showView()
                mChannelMode = 4
                // The link field is made focusable only for the DIY preset.
                cl_link_input_area.isFocusable = true
                cl_link_input_area.isFocusableInTouchMode = true
            }
        } else if (pageType == 1) {
            (scroll_view.layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
            // Reassigning the same params object makes the view apply the new zero bottom margin.
            scroll_view.layoutParams = scroll_view.layoutParams as LinearLayout.LayoutParams
            cl_channel_model.disableEdit()
            tv_channel_delete.showView()
            cl_channel_authority_setting.showView()
            tv_web_title.setTextColor(colorOf(R.color.color_ffffff_30))
            //限制在三行内
            et_web_link_input.setMaxLines(3)
        }
        // The link input is set up on both pages.
        EditTextUtils.setupInput(et_web_link_input)
    }

    // Wires four observers to the activity lifecycle. Channel data repaints the form, the name
    // LiveData confirms a rename, guild base info opens the type dialog, and real-name state
    // decides whether DIY mode is applied.
    private fun initViewModel() {
        // Fires after onResume's getChannelInfo on the edit page. It hides the loading layout for
        // any result, and a null value leaves the form unchanged.
        channelViewModel.getChannelInfo().observe(mActivity, Observer {
            mActivity.findViewById<ZYLoadingLayout>(R.id.loading_layout)?.hideLoading()
            if (it != null) {
                mActivity.findViewById<View>(R.id.channel_info_layout)?.showView()
                mInputChannelName = it.channel?.name!!
                cl_channel_name.setSettingContent(mInputChannelName)
                mChannelMode = it.channel?.type!!
                // Each branch shows only the sub-form for its type; an unknown type leaves labels
                // and sections as they were.
                if (mChannelMode == 1) {
                    cl_channel_model.setSettingContent(stringOf(R.string.guild_channel_model_chat_room))
                    group_channel_voice_setting.hideView()
                    ll_channel_diy_link_setting.hideView()
                } else if (mChannelMode == 2) {
                    cl_channel_model.setSettingContent(stringOf(R.string.guild_channel_model_voice))
                    group_channel_voice_setting.showView()
                    ll_channel_diy_link_setting.hideView()
                    // Voice channels also restore seat count and sound scene; a scene other than 3
                    // or 5 leaves the play-mode label unchanged.
                    mSeatAmount = it.channelData?.seatAmount!!
                    channel_voice_mic_seat.setSettingContent(mSeatAmount.toString())
                    mSoundScene = it.channelData?.soundScene!!
                    if (mSoundScene == 3) {
                        channel_voice_play_model.setSettingContent(stringOf(R.string.guild_channel_voice_play_model_chat))
                    } else if (mSoundScene == 5) {
                        channel_voice_play_model.setSettingContent(stringOf(R.string.guild_channel_voice_play_model_kaihei))
                    }
                } else if (mChannelMode == 3) {
                    cl_channel_model.setSettingContent(stringOf(R.string.guild_channel_model_forum))
                    group_channel_voice_setting.hideView()
                    ll_channel_diy_link_setting.hideView()
                } else if (mChannelMode == 4) {
                    cl_channel_model.setSettingContent(stringOf(R.string.guild_channel_model_diy))
                    group_channel_voice_setting.hideView()
                    ll_channel_diy_link_setting.showView()
                    // A missing configuration gives the bean 0. The stored link is shown dimmed
                    // and cannot be edited, because the field is disabled and made unfocusable.
                    diyChannelConfigBean.intiByConfig(it.channelData?.configuration ?: 0)
                    et_web_link_input.setText(it.channelData?.webUrl)
                    et_web_link_input.isEnabled = false
                    et_web_link_input.clearFocus()
                    et_web_link_input.isFocusable = false
                    et_web_link_input.isFocusableInTouchMode = false
                    et_web_link_input.setTextColor(colorOf(R.color.color_ffffff_30))
                    et_web_link_input.setSelection(0)
                }

                val channelCategory = it.channelCategory
                // No category is stored as an empty id, and later updates send it that way.
                if (channelCategory != null) {
                    selectCategoryId = channelCategory.id
                    cl_channel_category.setSettingContent(channelCategory.name)
                } else {
                    selectCategoryId = ""
                    cl_channel_category.setSettingContent(stringOf(R.string.guild_setting_channel_group_no))
                }
                // A missing access mode counts as 0 (public); the switch and the group row follow
                // the value.
                mAccessPermissionMode = it.channel?.channelMode?.toInt() ?: 0
                switch_view.setSwitchState(mAccessPermissionMode == 1)
                cl_privacy_member_group.visibility = if (mAccessPermissionMode == 1) View.VISIBLE else View.GONE

                val memberGroups = it.memberGroups
                // When memberGroups is null the previous ids are kept, so the count below can
                // reflect an earlier load.
                if (memberGroups != null) {
                    memberGroupIdList.clear()
                    memberGroups.forEach { group ->
                        memberGroupIdList.add(group.id)
                    }
                }
                cl_privacy_member_group.setSettingContent("${memberGroupIdList.size}个")
            }
        })

        // Receives the name to display after a rename, or, on the create page, the name that
        // requestUpdateChannelInfo posted.
        channelViewModel.getChannelNameLiveData().observe(mActivity, Observer {
            if (it != null) {
                mInputChannelName = it
                // The comparison must run before the label is replaced; if the order were swapped,
                // no change would ever be seen and neither NamedChannelEvent nor
                // ClubRoomMiniManager would hear of it.
                if (mInputChannelName != cl_channel_name.settingContent) {
                    NamedChannelEvent.post(mInputChannelName, guildId, channelId, mChannelMode)
                    ClubRoomMiniManager.onChannelUpdated(mInputChannelName, guildId, channelId)
                }
                // A blank name shows the input placeholder instead.
                if (it.isNotBlank()) {
                    cl_channel_name.settingContent = it
                } else {
                    cl_channel_name.settingContent = stringOf(R.string.guild_create_channel_input_name)
                }
                loading_layout?.hideLoading()
                mInputMsgDialog?.dismiss()
            } else {
                loading_layout?.hideLoading()
                mInputMsgDialog?.dismiss()
            }
        })

        // A value of 1 adds the DIY row to the type dialog; any other value leaves it out.
        channelViewModel.getGuildBaseInfoLiveData().observe(mActivity, Observer {
            isRequestWhiteList = false
            showChannelModelSelectDialog(it == 1)
        })

        channelViewModel.getRealNameStateLiveData().observe(mActivity, Observer {
            // When both the debug-account check and the DOCKER4 server check hold, DIY mode is
            // applied without looking at the state.
            if (TestAccountUtils.isDebug() && ServerEnv.getServer() == ServerEnv.DOCKER4.name) {
                mChannelMode = 4
                group_channel_voice_setting.hideView()
                ll_channel_diy_link_setting.showView()
                cl_channel_model.setSettingContent(newChannelModelText)
                return@Observer
            }

            // States 0 and 3 open real-name verification, 1 only shows a notice, 2 switches the
            // form to DIY using newChannelModelText, and -1 reports a failed request. Other values
            // do nothing.
            when (it) {
                -1 -> {
                    showToast("网络请求失败，请重试")
                }
                0, 3 -> {
                    //0:非实名, 1:审核中, 2:已实名
                    Navigator.openRealNameAuth(mActivity, "需要通过实名认证才能创建自定义频道")
                }
                1 -> {
                    showToast("身份审核中")
                }

                2 -> {
                    mChannelMode = 4
                    group_channel_voice_setting.hideView()
                    ll_channel_diy_link_setting.showView()
                    cl_channel_model.setSettingContent(newChannelModelText)
                }
            }
        })
    }

    // The edit page sends the whole form to modifyChannelInfo, with the access mode as -1 unless
    // isSubmitPermissionMode, so only the switch and group paths change it. The create page sends
    // nothing: it stores the name and posts it to the name LiveData, whose observer updates the
    // label.
    fun requestUpdateChannelInfo(isSubmitPermissionMode: Boolean = false, channelName: String = this.mInputChannelName) {
        if (pageType == 1) {
            channelViewModel.modifyChannelInfo(guildId, channelId, channelName,
                    selectCategoryId, if (isSubmitPermissionMode) mAccessPermissionMode else -1,
                    ArrayList(memberGroupIdList),
                    mSeatAmount, mSoundScene, mChannelMode,
                    diyChannelConfigBean.toBinaryInt())
        } else {
            this.mInputChannelName = channelName
            channelViewModel.getChannelNameLiveData().postValue(channelName)
        }
    }

    // The dialog receives the current id so it can mark it. A pick updates the id and the label,
    // then calls requestUpdateChannelInfo.
    private fun showChannelCategorySelectDialog() {
        val dialog = ChannelCategorySelectDialog.newInstance(selectCategoryId, guildId)
        dialog.show(mActivity)
        dialog.setOnSelectListener { _, t ->
            selectCategoryId = t.id
            cl_channel_category.settingContent = t.name
            requestUpdateChannelInfo()
        }
    }

    // The listener is only called later, by checkRequiredInfoInput, and not when it is registered.
    fun setOnRequiredInfoInputListener(onRequiredInfoInputListener: (valid: Boolean) -> Unit) {
        requiredInfoInputListener = onRequiredInfoInputListener
    }

    // Builds the type list; isShowDiy comes from the guild base-info observer.
    private fun showChannelModelSelectDialog(isShowDiy: Boolean) {
        val chatRoomItem = BottomListSwitchItem()
        chatRoomItem.title = stringOf(R.string.guild_channel_model_chat_room)

        val voiceItem = BottomListSwitchItem()
        voiceItem.title = stringOf(R.string.guild_channel_model_voice)

        val forumItem = BottomListSwitchItem()
        forumItem.title = stringOf(R.string.guild_channel_model_forum)

        val diyItem = BottomListSwitchItem()
        diyItem.title = stringOf(R.string.guild_channel_model_diy)

        val items: ArrayList<BottomDialogItem> = arrayListOf(
                chatRoomItem,
                voiceItem,
                forumItem,
                diyItem,
                BottomCancelItem()
        )

        // Without DIY, the row before the trailing cancel item is removed. With five items, size -
        // 2 = 3 removes diyItem and leaves chat, voice, forum and cancel.
        if (!isShowDiy) {
            items.removeAt(items.size - 2)
        }

        val dialog = ZYBottomListDialog.newInstance(items)
        dialog.show(mActivity)
        dialog.setOnItemClickListener { position ->
            run {
                // Positions 0 and 1 only show a notice and set the pending label to DIY. Position
                // 2 switches to forum at once. Position 3 stores the DIY label and requests the
                // real-name state, whose observer completes the switch.
                when (position) {
                    0, 1 -> {
                        showToast("新功能上线中，更多模式敬请期待")

                        //赋值默认模式
                        newChannelModelText = stringOf(R.string.guild_channel_model_diy)
                    }
                    //广场频道
                    2 -> {
                        mChannelMode = 3
                        group_channel_voice_setting.hideView()
                        ll_channel_diy_link_setting.hideView()
                        cl_channel_model.setSettingContent(stringOf(R.string.guild_channel_model_forum))
                    }
                    //自定义频道
                    3 -> {
                        newChannelModelText = stringOf(R.string.guild_channel_model_diy)
                        channelViewModel.requestRealNameState()
                    }
                }
                // For every position the dialog closes and the required-info check runs, before
                // any real-name answer has arrived.
                dialog.dismiss()
                checkRequiredInfoInput()
            }
        }
    }

    // Prefills the current name. Confirming sends the name through requestUpdateChannelInfo and
    // shows loading, which the name observer clears when it also dismisses this dialog.
    private fun showChannelNameEditDialog() {
        mInputMsgDialog = ZYInputMsgDialog.newInstance(
                mActivity,
                mInputChannelName,
                mActivity.getString(R.string.guild_create_channel_edit_name),
                mActivity.getString(R.string.guild_create_channel_input_name), 30)
        mInputMsgDialog?.setOnConfirmListener {
            requestUpdateChannelInfo(false, it)
            checkRequiredInfoInput()
            loading_layout?.showLoading()
        }
        mInputMsgDialog?.setEmptyContentFilterListener(object : ZYInputMsgDialog.EmptyContentFilterListener {
            override fun emptyLimitToast() = stringOf(R.string.guild_create_channel_input_name)
        })
        // After the dialog closes, the scroll view returns to the top following a 300 ms delay.
        mInputMsgDialog?.setOnDismissListener {
            scroll_view.postDelayed({
                scroll_view.fullScroll(ScrollView.FOCUS_UP)
            }, 300L)
        }
        mInputMsgDialog?.show()
    }

    // With openPrivateMode true, closing the dialog without a pick still submits the access mode
    // once. A pick submits it itself and clears openMode, so the dismiss callback does not submit
    // it again.
    private fun showGroupSelectDialog(openPrivateMode: Boolean = false) {
        var openMode = openPrivateMode
        val dialog = ModifyGroupSelectDialog.newInstance(ArrayList(memberGroupIdList), guildId, stringOf(R.string.guild_channel_privacy_member_group_select))
        dialog.setOnDismissCallback {
            if (openMode) {
                requestUpdateChannelInfo(true)
            }
        }
        dialog.setOnMembersSelectedListener {
            memberGroupIdList.clear()
            it.forEach { member ->
                memberGroupIdList.add(member.id)
            }
            cl_privacy_member_group.setSettingContent("${memberGroupIdList.size}个")
            openMode = false
            requestUpdateChannelInfo(true)
        }
        dialog.show(mActivity)
    }

    // The picker starts at the row's current value, or at "8" when the row is empty. A pick
    // updates the label and mSeatAmount, then requests an update.
    private fun showMicSeatCountDialog() {
        val content = channel_voice_mic_seat.run {
            if (settingContent.isNotEmpty()) settingContent else "8"
        }
        SingleWheelPicker.builder()
                .setCount(80)
                .setDefault(content)
                .setDataRes(R.raw.picker_mic_seat_count)
                .setOnPickerListener(object : WheelPicker.OnPickerListener {
                    override fun onPickResult(type: String?, result: Array<out String>?) {
                        result?.let {
                            channel_voice_mic_seat.setSettingContent(it[0])
                        }
                        mSeatAmount = result!![0].toInt()
                        requestUpdateChannelInfo()
                    }
                })
                .create().show(mActivity.supportFragmentManager, "MicSeatCountPicker")
    }

    // Rows are kaihei, chat and cancel. Position 0 sets scene 5 and position 1 sets scene 3,
    // matching the labels the channel-info observer uses; cancel only closes the dialog.
    private fun showVoicePlayModelDialog() {
        val kaiheiItem = ZYBottomDoubleLineInfo()
        kaiheiItem.title = stringOf(R.string.guild_channel_voice_play_model_kaihei)
        kaiheiItem.subtitle = stringOf(R.string.guild_channel_voice_play_model_kaihei_desc)

        val chatItem = ZYBottomDoubleLineInfo()
        chatItem.title = stringOf(R.string.guild_channel_voice_play_model_chat)
        chatItem.subtitle = stringOf(R.string.guild_channel_voice_play_model_chat_desc)

        val cancelItem = BottomCancelItem()

        val items: ArrayList<BottomDialogItem> = arrayListOf(
                kaiheiItem,
                chatItem,
                cancelItem
        )
        val dialog = ZYBottomListDialog.newInstance(items)
        dialog.show(mActivity)
        dialog.setOnItemClickListener { position ->
            run {
                when (position) {
                    0 -> {
                        mSoundScene = 5
                        channel_voice_play_model.settingContent = stringOf(R.string.guild_channel_voice_play_model_kaihei)
                        requestUpdateChannelInfo()
                    }
                    1 -> {
                        mSoundScene = 3
                        channel_voice_play_model.settingContent = stringOf(R.string.guild_channel_voice_play_model_chat)
                        requestUpdateChannelInfo()
                    }
                }
                dialog.dismiss()
            }
        }
    }

    // A click within 500 ms of the previous one is dropped. Other clicks run only if the user
    // holds MANAGE_CHANNEL; otherwise a toast is shown.
    override fun onClick(v: View) {
        if (FastClickUtil.checkFastDoubleClick(0, 500L)) return
        checkChannelManagerPermission {
            if (it) {
                handleOnClickEvent(v, mActivity)
            } else {
                showToast(stringOf(R.string.guild_permission_not_permission_change))
            }
        }
    }

    // A change for either the guild id or the channel id replaces the cache; other subjects are
    // ignored.
    override fun guildPermissionChange(subjectType: String, subjectId: String, permissionList: List<String>) {
        if (guildId == subjectId) {
            this.mPermissionList = permissionList
        } else if (channelId == subjectId) {
            this.mPermissionList = permissionList
        }
    }

    // Recomputes the same scope as addListener, so the matching registration is removed before the
    // base teardown.
    override fun onDestroy() {
        var gid = guildId
        var gtype = "GUILD"
        if (channelId.isNotEmpty()) {
            gid = channelId
            gtype = "CHANNEL"
        }
        GuildPermissionManager.unRegisterPermission(gtype, gid, this)
        super.onDestroy()
    }

    // The edit page reloads the channel on every resume, but shows the loading layout only on the
    // first.
    override fun onResume(source: LifecycleOwner) {
        super.onResume(source)
        if (pageType == 1) {
            if (mFirstLoadPage) {
                mFirstLoadPage = false
                loading_layout?.showLoading()
            }
            channelViewModel.getChannelInfo(guildId, channelId)
        }
    }

    // Packs the create-page state into the add request. The link is taken untrimmed from the
    // input, and checkIsAllowCreate checks it only for mode 4.
    fun getAddChannelInfo(): RequestAddChannel {
        return RequestAddChannel(guildId, mInputChannelName, mChannelMode, selectCategoryId,
                mAccessPermissionMode, ArrayList(memberGroupIdList), mSeatAmount, mSoundScene,
                et_web_link_input.text.toString(), diyChannelConfigBean.toBinaryInt())
    }

    // Returns the label, which can be the placeholder text rather than mInputChannelName.
    fun getChannelName() = cl_channel_name.settingContent

    fun getChannelViewModelOf() = channelViewModel

    fun getGuildIdOf() = guildId

    fun getChannelIdOf() = channelId

    fun getChannelModelOf() = mChannelMode

    // used by the dialog and switch listeners (ChannelModelSelectListener, VoicePlayModelSelectListener, ChannelSwitchListener)
    fun setNewChannelModelText(text: String) {
        newChannelModelText = text
    }

    fun getNewChannelModelTextOf() = newChannelModelText

    // Changes only the stored type; no row label or section visibility follows.
    fun setChannelModel(channelModel: Int) {
        mChannelMode = channelModel
    }

    // Despite its name, this sets the access mode and not the channel type.
    fun setChannelMode(accessPermissionMode: Int) {
        mAccessPermissionMode = accessPermissionMode
    }

    fun setSoundScene(soundScene: Int) {
        mSoundScene = soundScene
    }

    fun getMemberGroupIdListOf() = memberGroupIdList

    fun getActivityOf() = mActivity

    // Searches inside containerView only, not the whole activity.
    fun <T : View> findViewById(id: Int): T = containerView.findViewById(id)

    // Same as requestUpdateChannelInfo with the current stored name.
    fun updateChannelSettingsView(isSubmitPermissionMode: Boolean = false) = requestUpdateChannelInfo(isSubmitPermissionMode)

    fun checkChannelManagerPermissionFor(callback: (hasPermission: Boolean) -> Unit) = checkChannelManagerPermission(callback)

    fun showGroupSelectDialogFor(openPrivateMode: Boolean) = showGroupSelectDialog(openPrivateMode)

    fun checkIsAllowCreate(): Boolean {
        if (mChannelMode == 4) {
            val link = et_web_link_input.text.toString().trim()
            if (link.isEmpty() || !link.startsWith("http", true) || link.containsInvalidChars() || link.contains("\n")) {
                group_link_error_tips.showView()
                return false
            }
        }

        return true
    }
}
