/*
 * Sets the load-state widget, status view and round progress ring of a chat media item from
 * whether the local file exists, the message's loadType and loadState, its send status and an
 * optional download breakpoint. Subclasses supply the three widgets for an item view, and any of
 * them may be null. updateMediaState decides the widget state and whether the status view shows.
 * updateProgress decides the ring's value and visibility. Both methods read the same
 * BreakpointInfo, and a non-null info changes the outcome in each.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.view.View
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.zentezo.im5.sdk.message.MessageStatus
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.kt.extention.hide
import com.dorvinia.squeak.common.base.utils.kt.extention.show
import com.dorvinia.squeak.common.base.views.widgets.RoundProgressView
import com.dorvinia.squeak.message.chat.bean.AbsChatMediaMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.MediaLoadStateView
import java.io.File

abstract class AbsChatMediaItemDelegate<T : AbsChatMediaMessage>(listener: IChatBaseItemListener?) :
        ChatBaseItemDelegate<T>(listener) {

    /**
     * Each hook returns its widget inside the given item view, or null. A null result turns every
     * call on that widget in this class into a no-op.
     */
    abstract fun getMediaLoadStateView(view: View): MediaLoadStateView?
    abstract fun getRoundProgressView(view: View): RoundProgressView?
    abstract fun getStatusView(view: View): View?

    fun updateMediaState(view: View, localPath: String, message: T, info: BreakpointInfo?) {
        // A local file at localPath overrides loadType and loadState entirely, so an existing file
        // always gives widget state 2 with the status view shown.
        if (File(localPath).exists()) {
            //1、文件存在
            getMediaLoadStateView(view)?.setState(2)
            getStatusView(view)?.show()
        } else {
            //2、下载相关UI显示
            when (message.loadType) {
                // For loadType 256 the widget stays at state 2 whatever loadState is. Only the
                // status view varies, shown for loadState 0 or 2 and hidden otherwise.
                256 -> {
                    getMediaLoadStateView(view)?.setState(2)
                    when (message.loadState) {
                        0, 2 -> {
                            getStatusView(view)?.show()
                        }
                        else -> {
                            getStatusView(view)?.hide()
                        }
                    }
                }
                512 -> {
                    // No branch matches a loadState outside 0..3, so both views keep whatever
                    // state the recycled item view already had.
                    when (message.loadState) {
                        0 -> {
                            getMediaLoadStateView(view)?.setState(2)
                            getStatusView(view)?.show()
                        }
                        1 -> {
                            getMediaLoadStateView(view)?.setState(1)
                            getStatusView(view)?.hide()
                        }
                        2 -> {
                            getStatusView(view)?.show()
                            getMediaLoadStateView(view)?.setState(0)
                        }
                        3 -> {
                            getMediaLoadStateView(view)?.setState(0)
                            getStatusView(view)?.hide()
                        }
                    }
                }
                768 -> {
                    Logz.tag("AbsChatMediaItemDelegate").i("msgId - ${message.msg?.msgId}")
                    // A null msg counts as id 0 and so falls to state 2. State 0 needs a nonzero
                    // id and a status that is neither SENDING nor FAILED.
                    if ((message.msg?.msgId ?: 0L) != 0L && message.msg?.status != MessageStatus.SENDING && message.msg?.status != MessageStatus.FAILED) {
                        getMediaLoadStateView(view)?.setState(0)
                    } else {
                        getMediaLoadStateView(view)?.setState(2)
                    }
                    // With no breakpoint the status view is hidden only while sending. Any
                    // breakpoint hides it.
                    if (info == null) {
                        if (message.msg?.status == MessageStatus.SENDING) {
                            getStatusView(view)?.hide()
                        } else {
                            getStatusView(view)?.show()
                        }
                    } else {
                        getStatusView(view)?.hide()
                    }
                }
            }
        }
    }

    /**
     * Picks the ring's value and visibility from loadState, and values outside -1..3 leave the
     * ring untouched. Branches based on the breakpoint set the value without animation, and the
     * others animate.
     */
    fun updateProgress(view: View, info: BreakpointInfo?, message: T) {
        //根据本地下载进度和服务器上传进度获取当前进度以及是否需要显示发送进度
        when (message.loadState) {
            -1 -> {
                if (info == null) {
                    if (message.msg?.status == MessageStatus.SENDING) {
                        getRoundProgressView(view)?.show()
                        getRoundProgressView(view)?.setProgressAnimator(0f, false)
                    } else {
                        getRoundProgressView(view)?.hide()
                    }
                } else {
                    val offset = info.totalOffset
                    val totalSize = info.totalLength
                    getRoundProgressView(view)?.show()
                    // Percent from bytes: an offset of 512 of 2048 gives 25.
                    getRoundProgressView(view)?.setProgressAnimator(offset * 100f / totalSize.toFloat(), false)
                }
            }
            0 -> {
                getRoundProgressView(view)?.hide()
                // The ring is hidden, yet its value is still animated to 100.
                getRoundProgressView(view)?.setProgressAnimator(100f, true)
            }
            1 -> {
                getRoundProgressView(view)?.show()
                // message.progress is scaled by 100, so 0.4 shows 40.
                getRoundProgressView(view)?.setProgressAnimator(
                        message.progress * 100f,
                        true
                )
            }
            2 -> {
                getRoundProgressView(view)?.hide()
                getRoundProgressView(view)?.setProgressAnimator(message.progress * 100f, true)
            }
            3 -> {
                // Without a breakpoint nothing is set, and the ring keeps what an earlier bind
                // left.
                if (info != null) {
                    // 按下载进度的95%显示
                    val offset = info.totalOffset * 0.95f
                    val totalSize = info.totalLength
                    getRoundProgressView(view)?.show()
                    getRoundProgressView(view)?.setProgressAnimator(offset * 100f / totalSize, false)
                }
            }
        }
    }
}
