package com.dorvinia.squeak.guild.home.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.common.base.route.PageRouter
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.viewmodel.GuildOperationViewModel

/**
 * The guild's "more" sheet, opened from the head of its channel list: mark all of the guild's messages read,
 * invite friends, or close. The owner learns of its closing through setOnDismissListener.
 */
class GuildInformationMoreDialog : BaseBottomSheetDialogFragment() {

    private var guildId: String = ""
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    companion object {
        private const val KEY_GUILD_ID = "guildId"

        @JvmStatic
        fun newInstance(guildId: String): GuildInformationMoreDialog {
            val dialog = GuildInformationMoreDialog()
            dialog.arguments = Bundle().apply { putString(KEY_GUILD_ID, guildId) }
            return dialog
        }
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }

    override fun getLayoutResId(): Int = R.layout.guild_guild_information_more_dialog

    override fun initView(rootView: View?) {
        guildId = arguments?.getString(KEY_GUILD_ID) ?: ""
    }

    override fun initListener(rootView: View?) {
        rootView ?: return
        rootView.findViewById<TextView>(R.id.tv_guild_mark_read)?.setOnClickListener {
            ViewModelProvider(this).get(GuildOperationViewModel::class.java).markAsRead(guildId)
            showToast(getString(R.string.guild_channel_all_message_mark_read))
            dismiss()
        }
        rootView.findViewById<TextView>(R.id.tv_guild_invite)?.setOnClickListener {
            PageRouter.openInvitePage(guildId)
            dismiss()
        }
        rootView.findViewById<View>(R.id.tv_control_cancel)?.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}
