/*
 * Lets the user type a guild invite code and turns a valid lookup into a welcome dialog. onCreate
 * builds the screen, then initViewModel subscribes to the view model's invite LiveData before
 * addListener wires the input. Edits toggle the clear button and the submit button's state. A
 * submit sends the trimmed code to parseGuildInviteCode, and the observer handles the result: it
 * finishes the activity, shows a toast, or opens GuildInviteWelcomeDialog.
 */
package com.dorvinia.squeak.guild.home.view.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.dorvinia.squeak.base.base.listeners.ActivityKeyboardChangeListener
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.showKeyboard
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.view.dialog.GuildInviteWelcomeDialog
import com.dorvinia.squeak.guild.home.viewmodel.GuildInviteViewModel
import com.dorvinia.squeak.guild.tracking.GuildStatistics
import kotlinx.android.synthetic.main.guild_invite_code_input_activity.*
import com.luojilab.router.facade.annotation.RouteNode
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@RouteNode(path = "/GuildInviteCodeInputActivity")
@PageTitle(pageType = "guild")
@SensorsDataIgnoreTrackAppViewScreen
class GuildInviteCodeInputActivity : BaseActivity() {


    /**
     * Latches after the first non-empty edit, so trackInviteLinkInputClick fires at most once per
     * activity instance.
     */
    private var isInput = false

    override fun onCreate(bundle: Bundle?) {
        // Set before super.onCreate so the slide-up entry pairs with the slide-down exit in
        // finish.
        overridePendingTransition(R.anim.common_activity_enter_up_anim, R.anim.common_activity_no_anim)
        window.setBackgroundDrawableResource(R.color.color_202026)
        super.onCreate(bundle)
        setContentView(R.layout.guild_invite_code_input_activity)
        fitStatusBar()
        initView()
        initViewModel()
        addListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on creation, so returning to this screen is tracked
        // again.
        GuildStatistics.trackInputLinkPage("guild/inputLink")
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so this exit animation also applies when the dialog or the
        // title bar closes the screen.
        overridePendingTransition(R.anim.common_activity_no_anim, R.anim.common_activity_exit_down_anim)
    }

    private fun fitStatusBar() {
        StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Dark)
        val tbHead: TitleBar = tb_head
        val params: LinearLayout.LayoutParams = tbHead.layoutParams as LinearLayout.LayoutParams
        // Adds the status bar height to the existing margin. The cast requires tb_head's parent to
        // be a LinearLayout, and calling this twice would add the height twice.
        params.topMargin += StatusBarUtil.getStatusBarHeight(this)
        tb_head.layoutParams = params
    }

    fun initView() {
        invite_code_input_text.requestFocus()
        // Matches the empty-input state that onTextChanged reports later, since the field starts
        // empty.
        create_btn_layout.setPressUnClickableEffect(true)
    }

    private val guildInviteViewModel: GuildInviteViewModel by lazy {
        // Created lazily on first access in initViewModel, so nothing touches it before
        // setContentView.
        ViewModelProvider(this).get(GuildInviteViewModel::class.java)
    }

    fun initViewModel() {
        // Tied to the activity lifecycle, so results are delivered only while the activity is
        // started. Non-success results are ignored here.
        guildInviteViewModel.inviteLiveData.observe(this, Observer {
            if (it.isSuccess()) {
                val data = it.value
                if (data == null) {
                    // A successful lookup with no payload closes the screen instead of showing
                    // anything.
                    finish()
                } else {
                    // Invite has no uses left
                    if (data.invite?.maxUseCount == data.invite?.usedCount) {
                        showToast(getResString(R.string.guild_invite_code_has_finished))
                        return@Observer
                    }

                    //已经废弃的公会
                    if (data.guild?.status == 6) {
                        showToast(getResString(R.string.guild_status_is_abandon))
                        return@Observer
                    }

                    val guildId = data.guild?.id.toString()
                    val guildLogoUrl = data.guild?.logoUrl
                    val guildName = data.guild?.name
                    val guildIntroduction = data.guild?.introduction
                    val onlineCount = data.onlineCount
                    val totalCount = data.totalCount
                    val inviteCode = data.invite?.code

                    // A missing channel falls back to id "0" and type 1.
                    val channelId = data.channel?.id ?: "0"
                    val channelType = data.channel?.type ?: 1
                    // A missing channel name is passed as an empty string.
                    val dialog = GuildInviteWelcomeDialog.newInstance(guildId, guildLogoUrl, guildName, guildIntroduction, onlineCount, totalCount, inviteCode, channelId, channelType, data.channel?.name.orEmpty())
                    // The activity stays open under the dialog until the dialog reports done.
                    dialog.setOnDoneListener {
                        finish()
                    }
                    dialog.show(this)
                }
            }
        })
    }

    fun addListener() {
        ActivityKeyboardChangeListener(this).setOnKeyboardShowListener {
            // Posting defers the scroll until after the pending layout pass, so it reaches the
            // bottom of the resized content.
            sl_content.post {
                sl_content.fullScroll(ScrollView.FOCUS_DOWN)
            }
        }
        invite_code_input_text.showKeyboard()
        tb_head.setOnTitleBarListener(TitleBarClickProxy(this))
        tv_input_clear.setOnClickListener {
            invite_code_input_text.text.clear()
        }
        invite_code_input_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    tv_input_clear.gone()
                } else {
                    tv_input_clear.visible()
                }
                // The button gets true whenever the field is empty, and false otherwise.
                create_btn_layout.setPressUnClickableEffect(s.isNullOrEmpty())

                if (!isInput && s.toString().isNotEmpty()) {
                    GuildStatistics.trackInviteLinkInputClick(invite_code_input_text)
                    isInput = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        create_btn_layout.setOnClickListener {
            val text = invite_code_input_text.text.toString()
            // Trimming means whitespace-only input is rejected. For example, "  " becomes "" and
            // shows the invalid-code toast.
            val code = text.trim()
            if (code.isEmpty()) {
                showToast(getResString(R.string.guild_input_code_invalid))
                return@setOnClickListener
            }

            // Runs after the empty check, so empty submissions always show the toast, even when
            // tapped rapidly.
            if (FastClickUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }

            guildInviteViewModel.parseGuildInviteCode(code)
            GuildStatistics.trackInputLinkElement(it, "确定服务器链接")
        }
    }

    // Only the left click is handled; every other callback goes to a no-op proxy
    class TitleBarClickProxy(private val activity: GuildInviteCodeInputActivity) : IOnTitleBarListener by Proxy.newProxyInstance(
            IOnTitleBarListener::class.java.classLoader, arrayOf(IOnTitleBarListener::class.java), TitleBarClickProxy.NoOpInvocationHandler) as IOnTitleBarListener {

        /**
         * A single shared instance with no state. Any listener call that TitleBarClickProxy does
         * not override lands here and does nothing.
         */
        object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {}
        }

        /**
         * Overriding this takes the left click away from the no-op delegate, so it closes the
         * owning activity.
         */
        override fun onLeftClick(v: View?) {
            activity.finish()
        }
    }
}
