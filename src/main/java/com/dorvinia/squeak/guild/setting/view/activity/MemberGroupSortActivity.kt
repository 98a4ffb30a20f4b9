package com.dorvinia.squeak.guild.setting.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.common.event.ModifyMemberGroupEvent
import com.dorvinia.squeak.guild.memberutil.GuildIdProvider
import com.dorvinia.squeak.guild.setting.bean.MemberGroupBaseBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupDIYItemBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.MemberGroupItemDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.MemberGroupManageViewModel
import fm.zhiya.guild.protocol.bean.MemberGroupObjectV3
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * 身份组排序: the server's custom member groups, dragged into a new order; the right title button
 * saves it and the manage page reloads (ModifyMemberGroupEvent type 1).
 */
class MemberGroupSortActivity : BaseActivity() {

    companion object {
        private const val MEMBER_GROUPS_KEY = "MEMBER_GROUPS"

        /** Only the custom groups of the list can be sorted. */
        fun start(context: Context, itemList: List<MemberGroupBaseBean>) {
            val intent = Intent(context, MemberGroupSortActivity::class.java)
            intent.putExtra(MEMBER_GROUPS_KEY, ArrayList(itemList.filterIsInstance<MemberGroupDIYItemBean>()))
            context.startActivity(intent)
        }
    }

    private val groups = arrayListOf<MemberGroupDIYItemBean>()
    private val mAdapter = MultiTypeAdapter()

    private val manageViewModel by lazy {
        ViewModelProvider(this).get(MemberGroupManageViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_member_group_sort_activity)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(MEMBER_GROUPS_KEY) as? ArrayList<MemberGroupDIYItemBean>)?.let { groups.addAll(it) }
        findViewById<TitleBar>(R.id.tb_head).apply {
            setOnTitleBarListener(SortTitleListener(this@MemberGroupSortActivity))
            setRightText(getString(R.string.guild_setting_channel_sort_complete))
        }
        mAdapter.register(MemberGroupDIYItemBean::class.java, MemberGroupItemDelegate<MemberGroupDIYItemBean> {})
        mAdapter.items = groups
        val list = findViewById<RecyclerView>(R.id.ry_member_group)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = mAdapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                Collections.swap(groups, viewHolder.adapterPosition, target.adapterPosition)
                mAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }).attachToRecyclerView(list)
        manageViewModel.modifyPositionResult.observe(this, Observer {
            if (it) {
                EventBus.getDefault().post(ModifyMemberGroupEvent(1, ""))
                finish()
            }
        })
    }

    private fun save() {
        manageViewModel.modifyMemberGroupPositions(GuildIdProvider.instance.getCurrentGuildId(),
            groups.map { MemberGroupObjectV3(it.id, it.name, it.color, it.roleId, it.type, it.enableEdit) })
    }

    /** Left closes the page, right saves the order. */
    class SortTitleListener(private val activity: MemberGroupSortActivity) : IOnTitleBarListener {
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
