/*
 * Implements the user module service interface with two entry points: a protobuf user-info request
 * sent asynchronously through PBCoTask, and a bottom-sheet user card whose callback objects are
 * adapted to optional Kotlin lambdas. requestUserInfo creates empty request and response builders,
 * configures the task and returns the Deferred from sendAsync, so callers await the response
 * builder. showZYUserInfoCardDialog only forwards its arguments and wraps the lambdas, returning
 * whatever fragment the dialog's show gives back.
 */
package com.dorvinia.squeak.usermodule.service

import androidx.fragment.app.FragmentActivity
import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleServiceKt
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.usermodule.usercenter.views.dialog.DismissCallback
import com.dorvinia.squeak.usermodule.usercenter.views.dialog.ZYUserInfoCardDialog
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import kotlinx.coroutines.Deferred
import java.util.ArrayList

class UserModuleService : IUserModuleServiceKt {
    override fun requestUserInfo(
        userId: Long,
        userMd5: String?,
        queryType: Int
    ): Deferred<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder> {
        val request = ZYUserBusinessPtlbuf.RequestUserInfo.newBuilder()
        val response = ZYUserBusinessPtlbuf.ResponseUserInfo.newBuilder()
        return PBCoTask(request, response).run {
            setOP(21249)
            // Parameters are supplied through a lambda receiving the request builder; userMd5 is
            // set only when non-null, so a null leaves that field at its builder default.
            lazySetParam {
                it.setHead(RequestHeaderFactory.buildHead())
                it.setUserId(userId)
                userMd5?.let { md5 -> it.setUserMd5(md5) }
                it.setQueryType(queryType)
            }
            sendAsync()
        }
    }

    override fun showZYUserInfoCardDialog(
        activity: FragmentActivity,
        userId: Long,
        guildId: String,
        userMd5: String?,
        isEditable: Boolean,
        showActions: Boolean,
        isMuted: Boolean,
        tags: ArrayList<String>?,
        sourceType: Int,
        userName: String,
        onDelete: (() -> Unit)?,
        onBlack: (() -> Unit)?,
        onUserInfoUpdate: ((User?) -> Unit)?,
        onDismiss: (() -> Unit)?
    ): BaseBottomSheetDialogFragment? {
        return ZYUserInfoCardDialog.show(activity, userId, guildId, userMd5, isEditable, showActions, isMuted, tags,
            sourceType, userName,
            object : ZYUserInfoCardDialog.FriendOptionCallback {
                // The guild blacklist and guild removal actions do nothing here; only delete,
                // black, user-info update and dismiss reach the caller, each skipped when its
                // lambda is null.
                override fun onAddGuildBlacklist() {

                }

                override fun onRemoveToGuild() {

                }

                override fun onDelete() {
                    onDelete?.invoke()
                }

                override fun onBlack() {
                    onBlack?.invoke()
                }

                override fun onUserInfoUpdate(user: User?) {
                    onUserInfoUpdate?.invoke(user)
                }
            }, object : DismissCallback {
                override fun dismiss() {
                    onDismiss?.invoke()
                }
            })
    }
}
