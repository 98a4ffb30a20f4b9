/*
 * A singleton that shows a long-press action menu for one chat message in a full-screen popup and
 * then carries out the chosen action. The message, the dismiss callback and the touch point are
 * kept in the object's shared fields. Callers set them with bindData, addListener and
 * setFingerTouchY before calling show, and the menu handlers read them later. show builds a
 * ChatItemMenuView inside the listener's isTextChannelManager callback, places it with fixOffsetY
 * and keeps only a weak reference to the popup. A tapped item dismisses the popup, and
 * handleOperation routes it by operateType to copy, reply, recall, report, emoji or image-save
 * paths.
 */
package com.dorvinia.squeak.message.chat.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zentezo.im5.sdk.message.model.IM5ImageMessage
import com.zentezo.im5.sdk.message.model.IM5TextMessage
import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.squeak.base.base.utils.AppSettingsNavigator
import com.dorvinia.squeak.base.base.utils.ViewUtils2
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.imagepicker.helper.ImageDownloadHelper
import com.dorvinia.squeak.common.base.imagepicker.helper.SimpleFileTarget
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.CustomPopWindow
import com.dorvinia.squeak.common.base.view.dialog.report.ReportBottomDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListTextItem
import com.dorvinia.squeak.im.im5.bean.content.ZYIMFileMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMGifMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMInSiteMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.menu.MenuBaseBean
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemMenuView
import com.dorvinia.squeak.message.model.target.ChatReportEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference

object ChatItemMenuShowHelper {

    /**
     * The message every menu action reads, including the report and image-save callbacks that run
     * later. It stays set after the popup closes until release or the next bindData replaces it.
     */
    private var itemData: ChatBaseMessage? = null
    private var onDismiss: (() -> Unit)? = null
    private var fingerTouchX = 0f
    /**
     * Vertical touch position in pixels, read by fixOffsetY to place the menu, so it must be set
     * before show.
     */
    private var fingerTouchY = 0f
    /**
     * Weak reference to the popup currently shown, so the menu callbacks can dismiss it. Each show
     * replaces it, and the dismiss listener and release clear it.
     */
    @SuppressLint("StaticFieldLeak")
    private var windowWeakReference: WeakReference<CustomPopWindow>? = null
    /**
     * Both storage permissions are requested for operation 7, and StoragePermissionCheckAction
     * needs both entries, index 0 and index 1, in its result list.
     */
    private val permissionList = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * 给与Popup菜单要显示的数据
     * @param item ChatBaseMessage
     * @return ChatItemMenuShowHelper
     */
    fun bindData(item: ChatBaseMessage): ChatItemMenuShowHelper {
        // Only stores the message and returns this so it can be chained with addListener and show.
        itemData = item
        return this
    }

    /**
     * 添加一个销毁PopupWindow的监听
     * @param onDismiss Function0<Unit>?
     * @return ChatItemMenuShowHelper
     */
    fun addListener(onDismiss: (() -> Unit)? = null): ChatItemMenuShowHelper {
        // Replaces any earlier callback, and calling it with no argument clears it.
        this.onDismiss = onDismiss
        return this
    }

    /**
     * dialog销毁时候要做的事情
     */
    private val PopupDismissListener = PopupWindow.OnDismissListener {
        // Runs the caller's callback first, then drops the reference so later dismiss calls from
        // the menu find null and do nothing.
        onDismiss?.invoke()
        windowWeakReference?.clear()
        windowWeakReference = null
    }

    /**
     * 点击菜单时的回调
     * @param bean MenuBaseBean
     * @param context FragmentActivity
     * @param listener IChatBaseItemListener?
     */
    private fun handleOperation(bean: MenuBaseBean, context: FragmentActivity, itemView: AnchorViewWrapper, listener: IChatBaseItemListener?) {
        // operateType codes: 0 copy, 1 reply, 2 recall, 3 report, 5 emoji panel, 6 emoji user
        // list, 7 save image. Any other code does nothing.
        when (bean.operateType) {
            0 -> {//复制
                toCopy(context, itemView)
            }
            1 -> {//引用，回复
                itemData?.let { item ->
                    val userId = item.userInfo?.userId
                    //自己的消息：不@自己
                    if (userId != null && userId != SystemUtils.getCurrentUid().toString()) {
                        listener?.atUser(item)
                    }
                }
                listener?.doReplayMsg(itemData)
            }
            2 -> {//撤回
                toRollback(context, listener)
            }
            3 -> {//举报
                toReport(context)
            }
            5 -> {//表情回复
                listener?.showEmojiPanel(itemData)
            }
            6 -> {
                // Does nothing when no message is bound, and passes 0 as the list argument.
                itemData?.let { listener?.showEmojiUserList(it, 0) }
            }
            7 -> {
                // The permission request runs on the host's top activity rather than the passed
                // context, and nothing happens if that activity is not a FragmentActivity.
                val topActivity = ModuleServiceUtil.HostService.module.topActivity
                if (topActivity is FragmentActivity) {
                    // The grant and result callbacks can both lead to toImageSave, while cancel
                    // shows a save-failed toast and permanent denial shows a hint to allow storage
                    // access.
                    AppSettingsNavigator.createRequest(topActivity)
                            .setTitle(R.string.permission_file_request)
                            .setMessage(R.string.permission_access_request)
                            //申请权限
                            .permission(permissionList)
                            //申请权限成功
                            .onGranted(SaveImagePermissionAction(topActivity))
                            .onResult(StoragePermissionCheckAction(topActivity))
                            .onCancel(SaveFailedToastAction)
                            .onAlwaysDenied(PermissionDeniedToastAction)
                            .start()
                }
            }
        }
    }

    /**
     * 保存图片权限处理
     * @param activity 用于保存图片
     * @constructor
     */
    class SaveImagePermissionAction<T>(private val activity: FragmentActivity) : Action<T> {
        override fun onAction(data: T?) {
            // The data is cast unchecked to a list of strings. The list is not used for saving,
            // which depends only on the bound message.
            onPermissionGranted(data as List<String>)
        }

        /**
         * 权限有了, 先下载图片，然后保存
         */
        fun onPermissionGranted(list: List<String>) {
            toImageSave(activity)
        }
    }

    /**
     * 申请权限的回调处理
     * @param activity 用于保存图片
     * @constructor
     */
    class StoragePermissionCheckAction<T>(private val activity: FragmentActivity) : Action<T> {
        override fun onAction(data: T?) {
            onStoragePermissionResult(data as List<String>)
        }

        /**
         * 两个权限都在列表中则保存图片，否则提示保存失败
         */
        fun onStoragePermissionResult(list: List<String>) {
            // Saving needs both the read and the write permission in the result. For example, a
            // list holding only the read permission shows the save-failed toast.
            if (list.contains(permissionList[0]) && list.contains(permissionList[1])) {
                toImageSave(activity)
            } else {
                showToast(getString(com.dorvinia.squeak.message.R.string.save_failed))
            }
        }
    }

    /**
     * 提示保存失败
     */
    object SaveFailedToastAction : Action<List<String>> {
        override fun onAction(data: List<String>) {
            showSaveFailed(data)
        }

        fun showSaveFailed(list: List<String>) {
            showToast(getString(com.dorvinia.squeak.message.R.string.save_failed))
        }
    }

    /**
     * 提示用户允许读取存储权限
     */
    object PermissionDeniedToastAction : Action<List<String>> {
        override fun onAction(data: List<String>) {
            showReadPermissionDenied(data)
        }

        private fun showReadPermissionDenied(list: List<String>) {
            showToast(getString(com.dorvinia.squeak.message.R.string.common_allow_read_external_permission))
        }

    }

    /**
     * 保存图片到文件的回调，结果无需处理
     */
    class ImageSaveTarget : SimpleFileTarget {
        /**
         * Both callbacks are empty, so neither a finished download nor a failure gives the user
         * feedback from this target.
         */
        override fun onResourceReady(file: File?) {
        }

        override fun onLoadFailed(drawable: Drawable?) {
        }
    }

    /**
     * 保存图片
     * @param context Context
     */
    private fun toImageSave(context: FragmentActivity) {
        // Only media contents with a non-null remoteUrl are downloaded, and any other message type
        // is ignored without a toast.
        val msgContent = itemData?.getZYIM5Message()
        if (msgContent is MediaMessageContent) {
            msgContent.remoteUrl?.let {
                ImageDownloadHelper.loadImageToFile(context, it, ImageSaveTarget())
            }
        }
    }

    /**
     * 复制文本
     * @param context Context
     */
    private fun toCopy(context: Context, itemView: AnchorViewWrapper) {
        // Text is chosen in rising priority: the full text of a text message, then a real
        // selection in secondView, then a non-empty String tag on anchorView.
        var finalText = ""
        val msgContent = itemData?.msg?.content
        finalText = if (msgContent is IM5TextMessage) {
            msgContent.text ?: ""
        } else {
            ""
        }
        val secondView = itemView.secondView

        if (secondView is TextView) {
            // A TextView selection replaces the full message text only when both ends are set and
            // differ; -1 on either end, or equal ends, means no selection.
            val selectionStart = secondView.selectionStart
            val selectionEnd = secondView.selectionEnd
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
                // minOf/maxOf order the ends because a selection can run backward. For example,
                // start 7 and end 2 copy characters 2 to 6.
                finalText = secondView.text.subSequence(minOf(selectionStart, selectionEnd), maxOf(selectionStart, selectionEnd)).toString()
            }
        }
        // A non-empty String tag overrides both other sources and is reset to null, so it applies
        // to one copy only.
        itemView.anchorView.tag.let {
            if (it is String && it.isNotEmpty()) {
                finalText = it
                itemView.anchorView.tag = null
            }
        }
        //获取剪贴板管理器：
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // If the clipboard service is not available, nothing is copied and no toast is shown.
        // Otherwise even an empty string is copied and the toast still appears.
        cm?.let {// 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", finalText)
            // 将ClipData内容放到系统剪贴板里。
            it.setPrimaryClip(mClipData)
            val copyTip = context.resources.getString(com.dorvinia.squeak.message.R.string.has_copy_chat_content)
            showToast(copyTip)
        }
    }

    /**
     * 举报
     * @param context Activity
     */
    private fun toReport(context: FragmentActivity) {
        val reportBottomDialog = ReportBottomDialog.newInstance()
        // The listener reads itemData only when a type is picked, so a bindData call in between
        // changes which message is reported.
        reportBottomDialog.setOnReportClickListener(ReportTypeSelectedListener())
        reportBottomDialog.show(context)
    }

    /**
     * 点击举报的类型后，通过EventBus发出举报事件
     */
    class ReportTypeSelectedListener : ReportBottomDialog.OnReportClickListener() {
        override fun reportTypeClick(reportType: String) {
            itemData?.msg?.let {
                // msgType picks the reported content: the remote URL for image, video, file and
                // GIF types, and the text for plain text and in-site types. Each cast relies on
                // the content class matching its msgType, and unknown types report an empty
                // string.
                val content = when (it.msgType) {
                    3 -> {
                        (it.content as IM5ImageMessage).remoteUrl
                    }
                    11103 -> {
                        (it.content as ZYIMInSiteMessage).text
                    }
                    11101 -> {
                        (it.content as ZYIMVideoMessage).remoteUrl
                    }
                    11102 -> {
                        (it.content as ZYIMFileMessage).remoteUrl
                    }
                    11107 -> {
                        (it.content as ZYIMGifMessage).remoteUrl
                    }
                    1 -> {
                        (it.content as IM5TextMessage).text
                    }
                    else -> {
                        ""
                    }
                }
                // Posted on the default EventBus with the server id, the picked reason, the sender
                // id, the content and the type as a string.
                EventBus.getDefault().post(ChatReportEvent(it.serMsgId, reportType, it.fromId, content, it.msgType.toString()))
            }
        }
    }

    /**
     * 撤回
     * @param activity Activity
     * @param listener IChatBaseItemListener?
     */
    private fun toRollback(activity: FragmentActivity, listener: IChatBaseItemListener?) {
        val dialogBuilder = ZYBottomListDialog
        //构造Item数据结构
        val titleItem: BottomListTextItem = BottomListTextItem().apply {
            title = getString(com.dorvinia.squeak.message.R.string.message_chat_menu_item_rollback_dialog_title)
        }
        val turnAnonymousItem: BottomListSwitchItem = BottomListSwitchItem().apply {
            title = getString(com.dorvinia.squeak.message.R.string.dialog_Sure)
            isChecked = true
        }
        val cancelItem = BottomCancelItem()
        // The list order is title, a confirm switch that starts checked, then cancel.
        val listData = arrayOf(titleItem, turnAnonymousItem, cancelItem)
        val bottomListDialog = dialogBuilder.newInstance(listData.asList())
        bottomListDialog.show(activity)
        // The listener is set after show. Only code 1 recalls the bound message, and every click,
        // whatever its code, dismisses the dialog.
        bottomListDialog.setOnItemClickListener { code ->
            when (code) {
                1 -> {
                    listener?.doRollbackMsg(itemData)
                }
            }
            bottomListDialog.dismiss()
        }
    }

    /**
     * Clears the shared state and the reference without dismissing a popup that is still showing.
     */
    fun release() {
        itemData = null
        onDismiss = null
        windowWeakReference?.clear()
        windowWeakReference = null
    }

    fun show(wrapper: AnchorViewWrapper, chatBaseItemListener: IChatBaseItemListener?) {
        val view: View = wrapper.anchorView
        // Nothing is shown when the listener is null, because the popup is built only inside its
        // callback. The anchor's context must be a FragmentActivity, or the cast throws.
        chatBaseItemListener?.isTextChannelManager { isTextChannel, canSpeaker ->
            val context = view.context as FragmentActivity
            // The popup covers the whole screen, and the menu view is positioned inside it at 20dp
            // from the left and at fixOffsetY vertically.
            val peopleOperateDialogBuilder = CustomPopWindow.Builder()
                    .setCancelable(false)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .setSize(ViewUtils2.getScreenWidth(), ViewUtils2.getScreenHeight())
            val wmContentView = ChatItemMenuView(context)
            wmContentView.setLocation(dpToPx(20f).toInt(), fixOffsetY())
            wmContentView.setOperateMessage(itemData, isTextChannel, canSpeaker)
            // Each item dismisses the popup before it is handled, so the dialogs and permission
            // requests open after the menu is gone.
            wmContentView.setOnItemClickListener {
                windowWeakReference?.get()?.dismiss()
                ChatItemMenuShowHelper.handleOperation(it, context, wrapper, chatBaseItemListener)
            }
            wmContentView.setOnItemEmojiClickListener { emoticonId: String, emotionString: String ->
                windowWeakReference?.get()?.dismiss()
                itemData?.let {
                    chatBaseItemListener?.doReplayEmoji(it, emoticonId, emotionString)
                }
            }
            wmContentView.setOutSiteClickListener {
                windowWeakReference?.get()?.dismiss()
            }
            val peopleOperateDialog = peopleOperateDialogBuilder
                    .setContentView(wmContentView)
                    .setOnDismissListener(PopupDismissListener)
                    .build(context)
            // Only a weak reference is kept, so the static object does not hold the popup or its
            // activity alive.
            windowWeakReference = WeakReference(peopleOperateDialog)
            peopleOperateDialog.showAsDropDown(view, 0, 0, 0)
        }
    }

    /**
     * 修正Menu的位置，相对于点击区域
     * @return Int
     */
    private fun fixOffsetY(): Int {
        // Example at density 3 with a 2000px screen: the menu is 366px. A touch at 1500 gives 1500
        // + 300 + 366 = 2166, which exceeds 2000, so the menu goes to 1500 - 366 - 150 = 984. A
        // touch at 1000 gives 1666, so the menu stays at 1000.
        val menuHeight = dpToPx(122f)
        return if (fingerTouchY.toInt() + dpToPx(100f) + menuHeight > ViewUtils2.getScreenHeight()) {
            //当菜单超过屏幕的范围时，显示在上文字的上方
            fingerTouchY.toInt() - menuHeight.toInt() - dpToPx(50f).toInt()
        } else {
            fingerTouchY.toInt()
        }
    }

    fun setFingerTouchX(fingerTouchX: Float) {
        this.fingerTouchX = fingerTouchX
    }

    fun setFingerTouchY(fingerTouchY: Float) {
        this.fingerTouchY = fingerTouchY
    }

    fun getFingerTouchX(): Float {
        return fingerTouchX
    }

    fun getFingerTouchY(): Float {
        return fingerTouchY
    }
}
