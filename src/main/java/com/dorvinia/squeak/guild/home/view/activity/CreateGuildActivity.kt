package com.dorvinia.squeak.guild.home.view.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.viewmodel.GuildCreateViewModel
import com.luojilab.router.facade.annotation.RouteNode

/**
 * Creates a server (opened from the guild welcome page, GuildCreateWelcomeFragment): its name, then
 * GuildCreateViewModel.createGuild; once the server took it the page closes, and the home shows the new server
 * (GuildContentEvent, JoinedGuildManager).
 */
@RouteNode(path = "/CreateGuildActivity")
class CreateGuildActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(GuildCreateViewModel::class.java) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_create_guild_activity)
        val nameInput = findViewById<EditText>(R.id.et_create_guild_name)
        findViewById<TextView>(R.id.tv_create_guild_confirm).setOnClickListener {
            val name = nameInput.text.toString().trim()
            if (name.isEmpty()) {
                showToast(resString(R.string.guild_create_name_empty))
                return@setOnClickListener
            }
            viewModel.createGuild(name, null)
        }
        viewModel.createGuildLiveData.observe(this, Observer {
            if (it.isSuccess() && it.value == 0) {
                finish()
            }
        })
    }
}
