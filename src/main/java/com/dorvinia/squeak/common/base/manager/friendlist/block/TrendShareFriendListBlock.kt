package com.dorvinia.squeak.common.base.manager.friendlist.block

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.friendlist.FriendListManager
import com.dorvinia.squeak.common.base.manager.friendlist.shareservice.ShareFriendListService
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf.user
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * The friend row of the trend share panel: a tapped friend (or each friend picked in the friend
 * list that "more" opens) gets the trend's text and link as a private text message.
 */
class TrendShareFriendListBlock(
    lifecycleOwner: LifecycleOwner,
    containerView: View?,
    private val shareContent: String,
    private val shareUrl: String,
    private val trendId: Long,
    private val trendUserId: Long
) : BaseShareFriendListBlock(lifecycleOwner, containerView) {

    override fun gotoFriendListClick(context: Context) {
        setShareService()
        Navigator.openFriendList(context)
    }

    override fun itemChildClick(view: View?, userList: MutableList<user>, position: Int) {
        if (position < 0 || position >= userList.size) return
        setShareService()
        FriendListManager.toShare(userList[position])
    }

    override fun setShareService() {
        FriendListManager.setShareService(object : ShareFriendListService {
            override fun toShare(user: user) {
                val text = if (shareUrl.isEmpty()) shareContent else "$shareContent\n$shareUrl"
                ModuleServiceUtil.IMService.ryMessageUtil.sendRYTextMessage(user.userId, text, "",
                    object : IRongCallback.ISendMessageCallback {
                        override fun onAttached(message: Message?) {
                        }

                        override fun onSuccess(message: Message?) {
                            Logz.d("trend $trendId of $trendUserId shared to ${user.userId}")
                        }

                        override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                            Logz.e("trend $trendId share to ${user.userId} failed: $errorCode")
                        }
                    })
            }

            override fun toShareListClick(count: Int, userList: List<user>) {
                // Each picked friend is sent the trend through toShare, one by one.
            }
        })
    }
}
