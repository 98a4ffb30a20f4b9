/*
 * Shows a bottom-sheet dialog where the user picks one of four notification modes for a channel in
 * a guild. newInstance packs the guild id, the channel id and an at-notify flag into the
 * arguments. initView reads them back, builds a table of row views, then subscribes to the view
 * model and requests the current setting, which is shown as a check mark. Tapping a row checks it
 * at once and asks the view model to save that row's index. A successful save shows a toast and
 * closes the dialog.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.utils.kt.extention.hideView
import com.dorvinia.squeak.common.base.utils.kt.extention.showView
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.viewmodel.GuildNotificationSettingViewModel

open class ChannelMessageNotifyControlDialog : BaseBottomSheetDialogFragment() {

    private var tvDialogClose: TextView? = null
    private var showAtNotify = false
    /**
     * Holds four rows in fixed order, each as [row container, label TextView, check
     * IconFontTextView]. A row's position is the value sent on save and matched against
     * noticeSetting, so reordering the rows changes what gets saved.
     */
    private var itemViews: Array<Array<View>>? = null
    private var guildId = ""
    private var channelId = ""

    override fun getLayoutResId(): Int {
        return R.layout.guild_channel_message_notify_control_dialog
    }

    override fun initListener(view: View?) {
        tvDialogClose?.setOnClickListener {
            dismiss()
        }
        // Listeners are attached only if initView has already built itemViews; otherwise no row
        // reacts to taps.
        if (itemViews != null) {
            for (i in itemViews!!.indices) {
                // The row is checked before the save finishes. If the save reports false, the
                // dialog stays open with that row still checked.
                itemViews!![i][0].setOnClickListener {
                    showCheckView(i)
                    mViewModel.saveChannelNotificationSetting(guildId, channelId, i)
                }
            }
        }
    }

    override fun initView(view: View?) {
        // Arguments are read first so that the request at the end of this method uses the real
        // guild and channel ids.
        initData()
        tvDialogClose = view?.findViewById(R.id.tv_dialog_bottom)
        if (view != null) {
            itemViews = arrayOf(
                    arrayOf(getView(view, R.id.cly_guild_notification_setting_item_default),
                            getView(view, R.id.tv_guild_notification_setting_item_default),
                            getView(view, R.id.ttf_guild_notification_setting_item_default)),
                    arrayOf(getView(view, R.id.cly_guild_notification_setting_item_all),
                            getView(view, R.id.tv_guild_notification_setting_item_all),
                            getView(view, R.id.ttf_guild_notification_setting_item_all)),
                    arrayOf(getView(view, R.id.cly_guild_notification_setting_item_at),
                            getView(view, R.id.tv_guild_notification_setting_item_at),
                            getView(view, R.id.ttf_guild_notification_setting_item_at)),
                    arrayOf(getView(view, R.id.cly_guild_notification_setting_item_none),
                            getView(view, R.id.tv_guild_notification_setting_item_none),
                            getView(view, R.id.ttf_guild_notification_setting_item_none))
            )
        }
        // Runs last because the observers call showCheckView, which needs itemViews to exist.
        initViewModel()
    }

    open fun initData() {
        arguments?.let {
            // Missing arguments leave both ids empty and showAtNotify false, which hides row 2.
            channelId = it.getString(ARG_CHANNEL_ID, "")
            guildId = it.getString(ARG_GUILD_ID, "")
            showAtNotify = it.getBoolean(ARG_SHOW_AT_NOTIFY)
        }
    }

    private val mViewModel: GuildNotificationSettingViewModel by lazy {
        ViewModelProvider(this).get(GuildNotificationSettingViewModel::class.java)
    }

    private fun initViewModel() {
        mViewModel.getNotificationSettingLiveData().observe(this, Observer {
            showCheckView(it.noticeSetting)
        })
        mViewModel.getSaveResultLiveData().observe(this, Observer { result: Boolean ->
            if (result) {
                showToast(getResString(R.string.guild_save_notification_setting_successful))
                dismiss()
            }
        })

        mViewModel.requestChannelNotificationSetting(guildId, channelId)
    }

    /**
     * Row 2's visibility is set again on each call, so it follows showAtNotify only after a
     * setting arrives or a row is tapped. For example, index 1 shows the check on row 1 with the
     * light text colour and dims rows 0, 2 and 3. An index outside 0..3 leaves every row
     * unchecked.
     */
    private fun showCheckView(index: Int) {
        if (itemViews != null) {
            for (i in itemViews!!.indices) {
                val itemView = itemViews!![i]
                if (i == 2) {//@通知
                    if (!showAtNotify) {
                        itemView[0].hideView()
                    } else {
                        itemView[0].showView()
                    }
                } else {
                    itemView[0].showView()
                }
                // These casts throw ClassCastException if the layout ids point at other view
                // types.
                val iconTextView: IconFontTextView = itemView[2] as IconFontTextView
                val tv: TextView = itemView[1] as TextView
                if (i == index) {
                    iconTextView.visibility = View.VISIBLE
                    tv.setTextColor(getResColor(R.color.common_normal_text_light_color))
                } else {
                    // INVISIBLE rather than GONE keeps the space for the icon, so the label does
                    // not shift when the check moves.
                    iconTextView.visibility = View.INVISIBLE
                    tv.setTextColor(getResColor(R.color.color_ffffff_90))
                }
            }
        }
    }

    /**
     * Returning a non-null View makes a missing id fail here with a NullPointerException rather
     * than later.
     */
    private fun getView(view: View, id: Int): View {
        return view.findViewById(id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_GUILD_ID = "guildId"
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_SHOW_AT_NOTIFY = "show_at_notify"

        /**
         * Stores all three values in the arguments bundle, which initData reads back when the view
         * is created.
         */
        fun newInstance(guildId: String, channelId: String, showAtNotify: Boolean): ChannelMessageNotifyControlDialog {
            val channelMessageNotifyControlDialog = ChannelMessageNotifyControlDialog()
            val args = Bundle()
            args.putString(ARG_GUILD_ID, guildId)
            args.putString(ARG_CHANNEL_ID, channelId)
            args.putBoolean(ARG_SHOW_AT_NOTIFY, showAtNotify)
            channelMessageNotifyControlDialog.arguments = args
            return channelMessageNotifyControlDialog
        }
    }
}
