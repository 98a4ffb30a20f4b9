/*
 * Binds a chat message carrying a file attachment into a list row: it shows the name and formatted
 * size, looks up any stored download record by server message id along with the downloader's
 * current task info, and passes both to the base class's state and progress updaters. A tap on the
 * download button starts or cancels a download through the item listener, depending on the state
 * view's current state. A tap on the body opens the file after a storage permission request, or
 * falls back to the download button. The base class reaches this row's progress view, state view
 * and long-press anchor through the overridden lookups.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.Manifest
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.liulishuo.okdownload.StatusUtil
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.zentezo.im5.sdk.message.MessageStatus
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.squeak.base.base.utils.AppSettingsNavigator
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.okdownload.consts.DownloadConst
import com.dorvinia.squeak.common.base.utils.MediaUtils
import com.dorvinia.squeak.common.base.utils.database.dao.message.ChatFileDownloadRecordDao
import com.dorvinia.squeak.common.base.utils.kt.extention.Byte
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.utils.kt.extention.toast
import com.dorvinia.squeak.common.base.utils.photo.PhotoUtils
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.common.base.views.widgets.RoundProgressView
import com.dorvinia.squeak.im.im5.bean.content.ZYIMFileMessage
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatFileMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemErrorView
import com.dorvinia.squeak.message.chat.view.widgets.MediaLoadStateView
import kotlinx.android.synthetic.main.message_chat_file_item_view.view.*
import java.io.File

/**
 * The listener is kept as a property and also passed to the base; the click lambdas read the
 * property when clicked, so reassigning it changes where later download and cancel requests go.
 */
class ChatFileItemDelegate(var chatBaseItemListener: IChatBaseItemListener?) :
    AbsChatMediaItemDelegate<ChatFileMessage>(
        chatBaseItemListener
    ) {

    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_file_item_view
    }

    private fun openFile(
        context: Context,
        downloadPath: String?,
        localPath: String?
    ) {
        BlockTracer2.start(37911)
        // A non-empty download path wins; with downloadPath "" or null, the message's local path
        // is used, which may itself be null.
        val path = if (downloadPath.isNullOrEmpty()) localPath else downloadPath
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // With no top activity, neither the permission prompt nor the denial toast appears, and
        // nothing is opened.
        ModuleServiceUtil.HostService.module.getTopActivity()?.let { activity ->
            AppSettingsNavigator.createRequest(activity)
                .setTitle(R.string.permission_file_request)
                .setMessage(R.string.permission_access_request)
                .setPermissions(*permissions)
                .onGranted(Action {
                    BlockTracer2.start(55327)
                    BlockTracer2.start(55328)
                    // The path is checked only after permission is granted; a null, empty or
                    // missing path is ignored without feedback.
                    if (!path.isNullOrEmpty()) {
                        val file = File(path)
                        if (file.exists()) {
                            MediaUtils.fileOpener.openFile(context, file)
                        }
                    }
                    BlockTracer2.end(55328)
                    BlockTracer2.end(55327)
                })
                .onDenied(Action {
                    BlockTracer2.start(16065)
                    BlockTracer2.start(16067)
                    // On denial, only a toast is shown.
                    resString(R.string.common_allow_read_external_permission).toast()
                    BlockTracer2.end(16067)
                    BlockTracer2.end(16065)
                })
                .start()
        }
        BlockTracer2.end(37911)
    }

    private fun renderResend(itemView: View, messageStatus: MessageStatus?) {
        BlockTracer2.start(37915)
        itemView.findViewById<ChatItemErrorView>(R.id.tv_file_resend)
            .setMessageStatus(messageStatus, false)
        BlockTracer2.end(37915)
    }

    override fun onDataBindView(
        holder: SimpleItemDelegate<ChatFileMessage>.ItemViewHolder,
        item: ChatFileMessage
    ) {
        BlockTracer2.start(37907)
        // Content that is not a ZYIMFileMessage leaves the row's views and listeners as they were.
        val fileMessage = item.msg?.content
        if (fileMessage is ZYIMFileMessage) {
            holder.itemView.run {
                tv_chat_file_name.text = fileMessage.name
                tv_chat_file_size.text =
                    PhotoUtils.formatFileSize(fileMessage.fileSize.Byte)
                val remoteUrl = fileMessage.remoteUrl.orEmpty()
                // The record is keyed by server message id, which becomes "" when absent; with no
                // record, both downloadPath and fileName fall back to "".
                val fileDownloadRecord =
                    ChatFileDownloadRecordDao.checkFileDownloadInfo(item.msg?.serMsgId.orEmpty())
                val downloadPath = fileDownloadRecord?.downloadPath.orEmpty()
                val fileName = fileDownloadRecord?.fileName.orEmpty()
                // Without a remote URL there is nothing to query, so downloadInfo is null and the
                // state and progress updaters receive no task.
                val downloadInfo =
                    if (remoteUrl.isBlank()) null else StatusUtil.getCurrentInfo(
                        remoteUrl,
                        DownloadConst.getFileSDCardPath(),
                        fileName
                    )
                // The state is set before the progress, so the progress update sees the state just
                // derived from the record and task.
                updateMediaState(this, downloadPath, item, downloadInfo)
                updateProgress(this, downloadInfo, item)

                //更新重试发送按钮
                renderResend(this, item.msg?.status)
                /**
                 * 文件下载按钮
                 */
                CobraListeners.setClickListener(tv_file_download, View.OnClickListener {
                    BlockTracer2.start(41467)
                    // Rapid repeat taps are dropped, and each early return closes the trace block
                    // before leaving so starts and ends stay paired.
                    if (FastClickUtil.isFastDoubleClickById(200)) {
                        //点击过快
                        BlockTracer2.end(41467)
                        return@OnClickListener
                    }
                    if (!ModuleServiceUtil.HostService.module.isNetworkConnected()) {
                        resString(R.string.message_chat_download_file_net_error).toast()
                        BlockTracer2.end(41467)
                        return@OnClickListener
                    }
                    // If the state view is neither downloadable nor downloading, for example
                    // already downloaded, the tap does nothing.
                    if (tv_file_download.canDownload()) {
                        chatBaseItemListener?.doDownloadFile(message = item)
                    } else if (tv_file_download.isDownloading()) {
                        chatBaseItemListener?.cancelDownloadFile(message = item)
                    }
                    BlockTracer2.end(41467)
                })
                tv_file_resend.onClick {
                    BlockTracer2.start(10335)
                    // adapterPosition is read at tap time, so it reflects the row's current
                    // position rather than the one at bind.
                    showSendFailedDialog(item, holder.adapterPosition)
                    BlockTracer2.end(10335)
                }

                /**
                 * 文件点击打开
                 */
                CobraListeners.setClickListener(cl_chat_file_container, View.OnClickListener {
                    BlockTracer2.start(56408)
                    // This uses the same path preference as openFile, so the existence check and
                    // the open act on the same file.
                    val path =
                        if (downloadPath.isEmpty()) fileMessage.localPath else downloadPath
                    // When the view shows the file as downloaded but the file has vanished from
                    // disk, the user gets a toast and the state view is reset. If both paths are
                    // unavailable, path is null and this check is skipped.
                    if (path != null && !File(path).exists() && tv_file_download.isDownloaded()) {
                        resString(R.string.message_chat_download_file_not_exist).toast()
                        tv_file_download.setState(0)
                        BlockTracer2.end(56408)
                        return@OnClickListener
                    }
                    if (tv_file_download.isDownloaded()) {
                        openFile(it.context, downloadPath, fileMessage.localPath)
                    } else {
                        // performClick runs the download button's listener above, so the same
                        // debounce, network check and download-or-cancel logic apply.
                        tv_file_download.performClick()
                    }
                    BlockTracer2.end(56408)
                })
            }
        }
        BlockTracer2.end(37907)
    }

    /**
     * The lookup runs each time it is called; a layout without this id yields null.
     */
    override fun getRoundProgressView(itemView: View): RoundProgressView? {
        BlockTracer2.start(37920)
        val progressView = itemView.findViewById<RoundProgressView>(R.id.pb_download_progress)
        BlockTracer2.end(37920)
        return progressView
    }

    override fun getMediaLoadStateView(itemView: View): MediaLoadStateView? {
        BlockTracer2.start(37918)
        val stateView = itemView.findViewById<MediaLoadStateView>(R.id.tv_file_download)
        BlockTracer2.end(37918)
        return stateView
    }

    /**
     * No separate status view exists for file rows, so the base always receives null here.
     */
    override fun getStatusView(itemView: View): View? {
        BlockTracer2.start(37919)
        BlockTracer2.end(37919)
        return null
    }

    /**
     * Long presses are anchored on the same container that handles open taps.
     */
    override fun getLongPressLayout(bodyView: View): AnchorViewWrapper? {
        BlockTracer2.start(37917)
        val wrapper = bodyView.run {
            AnchorViewWrapper(bodyView.findViewById<ConstraintLayout>(R.id.cl_chat_file_container))
        }
        BlockTracer2.end(37917)
        return wrapper
    }
}
