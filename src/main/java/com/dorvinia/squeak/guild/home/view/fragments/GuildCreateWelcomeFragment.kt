/*
 * Runs the guild welcome screen, where a user either types an invite code to join a guild or goes
 * on to create one. Once the view exists, the fragment focuses the code field and disables join,
 * wires click and text listeners, observes the invite view model, then pushes the top image below
 * the status bar. Join is enabled only while the field has text. Pressing it sends the trimmed
 * code to the view model, and a successful result opens an invite welcome dialog.
 */
package com.dorvinia.squeak.guild.home.view.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.base.managers.heartbeat.PageTracker
import com.dorvinia.squeak.common.base.manager.profile.BindPhoneManager
import com.dorvinia.squeak.common.base.route.ServiceLocator.LoginZhiyaServiceHolder
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.utils.kt.extention.showKeyboard
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.view.activity.CreateGuildActivity
import com.dorvinia.squeak.guild.home.view.dialog.GuildInviteWelcomeDialog
import com.dorvinia.squeak.guild.home.viewmodel.GuildInviteViewModel
import com.dorvinia.squeak.guild.tracking.GuildStatistics
import kotlinx.android.synthetic.main.guild_create_welcome_fragment.*

@PageTracker(pageBussinessType = "initial")
class GuildCreateWelcomeFragment : BaseLazyFragment(), View.OnClickListener {

    // Scoped to this fragment by ViewModelProvider(this) and created on first use, which is
    // initViewModel or a join click.
    private val guildInviteViewModel by lazy {
        ViewModelProvider(this).get(GuildInviteViewModel::class.java)
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs no bundle to restore.
         */
        fun newInstance() = GuildCreateWelcomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.guild_create_welcome_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        addListener()
        // Observing with viewLifecycleOwner is only valid once the view exists, which is why this
        // runs here and not in onCreate.
        initViewModel()
        fitStatusBar()

    }

    private fun fitStatusBar() {
        val zhiyaWelcomeImage = guild_zhiya_welcome as ImageView
        (guild_zhiya_welcome.layoutParams as ConstraintLayout.LayoutParams).run {
            // Adds to the margin from the layout rather than replacing it, e.g. a 20px margin with
            // a 24px status bar becomes 44px; this runs once per inflated view.
            topMargin += StatusBarUtil.getStatusBarHeight(context)
            // Assigning the params back makes the view pick up the changed margin.
            zhiyaWelcomeImage.layoutParams = this
        }

    }

    private fun initView() {
        invite_code_input_text.requestFocus()
        // The field starts empty, so join starts disabled; the text watcher below keeps it in step
        // afterwards.
        ic_join_guild.setDisabled(true)
    }

    fun addListener() {
        tv_create_guild.setOnClickListener(this)
        ic_join_guild.setOnClickListener(this)
        ic_create_guild.setOnClickListener(this)

        invite_code_input_text.showKeyboard()

        tv_welcome_input_clear.setOnClickListener {
            invite_code_input_text.text.clear()
        }

        invite_code_input_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any character, even a space, shows the clear button and enables join; deleting
                // the last character hides it and disables join again.
                if (s.isNullOrEmpty()) {
                    tv_welcome_input_clear.gone()
                } else {
                    tv_welcome_input_clear.visible()
                }
                ic_join_guild.setDisabled(s.isNullOrEmpty())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    fun initViewModel() {
        guildInviteViewModel.inviteLiveData.observe(
            viewLifecycleOwner,
            Observer { result ->
                if (result.isSuccess()) {
                    // A success with a null value shows nothing. Without a channel, the dialog
                    // gets id "0", type 1 and an empty name.
                    result.value?.apply {
                        GuildInviteWelcomeDialog.newInstance(
                            this.guild?.id.toString(),
                            this.guild?.logoUrl,
                            this.guild?.name,
                            this.guild?.introduction,
                            this.onlineCount,
                            this.totalCount,
                            this.invite?.code,
                            this.channel?.id ?: "0",
                            this.channel?.type ?: 1,
                            this.channel?.name ?: ""
                        )
                            .show(this@GuildCreateWelcomeFragment.requireActivity())
                    }
                }
            }
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ic_create_guild, R.id.tv_create_guild -> {
                // Users who must bind a phone get the bind dialog instead of the create screen;
                // the click is tracked in both cases.
                if (BindPhoneManager.isNeedToBindPhone()) {
                    val activity = activity
                    if (activity != null) {
                        LoginZhiyaServiceHolder.loginZhiyaService.showPhoneBindDialog(activity)
                    }
                }else{
                    startActivity(Intent(context, CreateGuildActivity::class.java))
                }
                GuildStatistics.trackCreateGuildClick(v)
            }
            R.id.ic_join_guild -> {
                // Trimming rejects whitespace-only input, which the watcher still lets through: "
                // " becomes empty and only a toast is shown.
                val code = invite_code_input_text.text.toString().trim()
                if (code.isEmpty()) {
                    showToast(resString(R.string.guild_input_code_invalid))
                    return
                }
                // Tracked only for non-empty codes, before the lookup result is known.
                GuildStatistics.trackInviteLinkJoinGuild(v)
                guildInviteViewModel.parseGuildInviteCode(code)
            }
        }
    }

    override fun onDestroyView() {
        // Only delegates; the invite observer is tied to viewLifecycleOwner, so it is removed with
        // the view.
        super.onDestroyView()
    }

}
