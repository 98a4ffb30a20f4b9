package com.dorvinia.squeak.guild.setting.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.bean.MemberGroupColorMap
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.common.event.ModifyMemberGroupEvent
import com.dorvinia.squeak.guild.memberutil.GuildIdProvider
import com.dorvinia.squeak.guild.setting.bean.MemberGroupItemBean
import com.dorvinia.squeak.guild.setting.view.dialog.MemberGroupColorSelectDialog
import com.dorvinia.squeak.guild.setting.viewmodel.MemberGroupEditViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 添加/修改身份组: the group's name and colour, its permissions and deleting it. Without a group it
 * adds one. The result reaches MemberGroupManageActivity as a ModifyMemberGroupEvent (0 deleted,
 * 1 added, 2 name or colour changed).
 */
class MemberGroupEditActivity : BaseActivity() {

    companion object {
        private const val MEMBER_GROUP_KEY = "MEMBER_GROUP"

        fun start(context: Context, memberGroupItemBean: MemberGroupItemBean? = null) {
            val intent = Intent(context, MemberGroupEditActivity::class.java)
            memberGroupItemBean?.let { intent.putExtra(MEMBER_GROUP_KEY, it) }
            context.startActivity(intent)
        }
    }

    private val guildId = GuildIdProvider.instance.getCurrentGuildId()
    private var memberGroup: MemberGroupItemBean? = null
    private var color: String = MemberGroupColorMap.defaultColor

    private val editViewModel by lazy {
        ViewModelProvider(this).get(MemberGroupEditViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_member_group_edit_activity)
        memberGroup = intent.getSerializableExtra(MEMBER_GROUP_KEY) as? MemberGroupItemBean
        findViewById<TitleBar>(R.id.tb_head).apply {
            setOnTitleBarListener(EditTitleListener(this@MemberGroupEditActivity))
            setRightText(getString(R.string.guild_setting_channel_sort_complete))
        }
        val nameInput = findViewById<EditText>(R.id.et_member_group_name)
        val colorView = findViewById<TextView>(R.id.tv_member_group_color)
        memberGroup?.let {
            nameInput.setText(it.name)
            nameInput.isEnabled = it.enableEdit
            if (!MemberGroupColorMap.checkColorIsInvalid(it.color)) {
                color = it.color
            }
        }
        colorView.text = color
        colorView.setOnClickListener {
            MemberGroupColorSelectDialog.newInstance(color).apply {
                setOnItemClickListener { _, bean ->
                    color = bean.color
                    colorView.text = bean.color
                    dismiss()
                }
            }.show(this)
        }
        // a new group has no permissions nor anything to delete yet
        findViewById<View>(R.id.tv_member_group_permission).apply {
            visibility = if (memberGroup != null) View.VISIBLE else View.GONE
            setOnClickListener { Navigator.openServerPermissionSettingForResult(this@MemberGroupEditActivity, guildId, memberGroup?.id, false, 0) }
        }
        findViewById<View>(R.id.tv_member_group_delete).apply {
            visibility = if (memberGroup?.enableEdit == true) View.VISIBLE else View.GONE
            setOnClickListener { memberGroup?.let { editViewModel.delMemberGroup(guildId, it.id) } }
        }
        editViewModel.addMemberGroupData.observe(this, Observer {
            EventBus.getDefault().post(ModifyMemberGroupEvent(1, ""))
            finish()
        })
        editViewModel.modifyMemberGroupData.observe(this, Observer {
            if (it) {
                EventBus.getDefault().post(ModifyMemberGroupEvent(2, memberGroup?.id ?: "", nameInput.text.toString(), color))
                finish()
            }
        })
        editViewModel.delMemberGroupData.observe(this, Observer {
            if (it) {
                EventBus.getDefault().post(ModifyMemberGroupEvent(0, memberGroup?.id ?: ""))
                finish()
            }
        })
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.et_member_group_name).text.toString().trim()
        if (name.isEmpty()) {
            return
        }
        val group = memberGroup
        if (group == null) {
            editViewModel.addMemberGroup(guildId, name, color)
        } else {
            editViewModel.modifyMemberGroup(guildId, group.id, name, color)
        }
    }

    /** Left closes the page, right saves the group. */
    class EditTitleListener(private val activity: MemberGroupEditActivity) : IOnTitleBarListener {
        override fun onLeftClick(v: View?) {
            activity.finish()
        }

        override fun onRightClick(v: View?) {
            activity.save()
        }

        override fun onSecRightClick(v: View?) {
        }

        override fun onTitleClick(v: View?) {
        }
    }
}
