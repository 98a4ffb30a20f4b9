/*
 * Shows the current guild's member groups in a list that can hold several row types, and lets the
 * user add, edit or reorder groups. onCreate inflates the layout, registers for EventBus, builds
 * the adapter, observes the ViewModel, wires the click listeners, pads the title bar and requests
 * the list; onResume requests it again. itemList is the one list that the adapter, the LiveData
 * observer and the event handlers all share. Each of them changes it in place and then notifies
 * the adapter. A ModifyMemberGroupEvent either edits or removes a row locally, or triggers a fresh
 * load, depending on its type.
 */
package com.dorvinia.squeak.guild.setting.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.registerEventBus
import com.dorvinia.squeak.common.base.utils.kt.extention.unregisterEventBus
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.common.event.ModifyMemberGroupEvent
import com.dorvinia.squeak.guild.memberutil.GuildIdProvider
import com.dorvinia.squeak.guild.setting.bean.MemberGroupBaseBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupDIYItemBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupDefaultItemBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupExplainBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupItemBean
import com.dorvinia.squeak.guild.setting.bean.MemberGroupTitleBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.MemberGroupDefaultItemDelegate
import com.dorvinia.squeak.guild.setting.view.adapterItem.MemberGroupExplainDelegate
import com.dorvinia.squeak.guild.setting.view.adapterItem.MemberGroupItemDelegate
import com.dorvinia.squeak.guild.setting.view.adapterItem.MemberGroupTitleDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.MemberGroupManageViewModel
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlinx.android.synthetic.main.guild_setting_member_group_manage_activity.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberGroupManageActivity : BaseActivity() {

    /**
     * This same instance is handed to MultiTypeAdapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private var itemList = mutableListOf<MemberGroupBaseBean>()

    /**
     * The lazy delegate postpones ViewModelProvider until the first getManageViewModel call, which
     * comes from onCreate after the activity is constructed.
     */
    private val manageViewModelDelegate = lazy {
        ViewModelProvider(this)[MemberGroupManageViewModel::class.java]
    }

    companion object {
        /**
         * 启动：会员分组管理 activity
         */
        fun start(context: Context) {
            val intent = Intent(context, MemberGroupManageActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Only the left click does anything here: it closes the activity. The other three callbacks go
     * to a dynamic proxy whose handler ignores every call, so those clicks have no effect.
     */
    class TitleBarListener(private val activity: MemberGroupManageActivity): IOnTitleBarListener {
        private val proxy: IOnTitleBarListener = Proxy.newProxyInstance(
            IOnTitleBarListener::class.java.classLoader,
            arrayOf(IOnTitleBarListener::class.java),
            NoOpProxyHandler
        ) as IOnTitleBarListener

        /**
         * Every call returns Unit, which is acceptable because all the proxied callbacks return
         * nothing.
         */
        object NoOpProxyHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
            }
        }

        override fun onLeftClick(view: View?) {
            activity.finish()
        }

        override fun onRightClick(view: View?) {
            proxy.onRightClick(view)
        }

        override fun onSecRightClick(view: View?) {
            proxy.onSecRightClick(view)
        }

        override fun onTitleClick(view: View?) {
            proxy.onTitleClick(view)
        }
    }

    private fun initListener() {
        tb_member_group_head.setOnTitleBarListener(TitleBarListener(this))
        // The fast-click guard is keyed by the add button's id, so a repeated tap within the guard
        // window is dropped and the edit screen is not opened twice.
        cl_add_member_group.setOnClickListener(View.OnClickListener {
            //防快速点击
            if (FastClickUtil.isFastDoubleClickById(R.id.cl_add_member_group)) {
                return@OnClickListener
            }
            toAddMemberGroup()
        })
    }

    private fun initView() {
        rv_member_group_list.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val adapter = MultiTypeAdapter(itemList).apply {
            register(
                MemberGroupTitleBean::class.java,
                MemberGroupTitleDelegate{
                    // The sort screen receives the current itemList with every row type in it, not
                    // only the group rows.
                    MemberGroupSortActivity.start(this@MemberGroupManageActivity, itemList)
                }
            )
            register(
                MemberGroupExplainBean::class.java,
                MemberGroupExplainDelegate()
            )
            register(
                MemberGroupDefaultItemBean::class.java,
                MemberGroupDefaultItemDelegate{
                    // Both item delegates use the same key, R.id.rv_member_group_list, so a tap on
                    // either row type blocks taps on the other during the guard window.
                    if (FastClickUtil.isFastDoubleClickById(R.id.rv_member_group_list)) {
                        return@MemberGroupDefaultItemDelegate
                    }
                    // getOrNull keeps an out-of-range position from throwing. If the row at that
                    // position is another type, the safe cast gives null and the edit screen is
                    // started with null.
                    val bean = itemList.getOrNull(it)
                    toEditMemberGroup(it, bean as? MemberGroupDefaultItemBean)
                }
            )
            register(
                MemberGroupDIYItemBean::class.java,
                MemberGroupItemDelegate{
                    if (FastClickUtil.isFastDoubleClickById(R.id.rv_member_group_list)) {
                        return@MemberGroupItemDelegate
                    }
                    val bean = itemList.getOrNull(it)
                    toEditMemberGroup(it, bean as? MemberGroupItemBean)
                }
            )
        }
        rv_member_group_list.adapter = adapter
    }

    private fun initViewModel() {
        // Each emission replaces the whole list and redraws every row.
        getManageViewModel().memberGroupListData.observe(this) {
            itemList.clear()
            itemList.addAll(it)
            rv_member_group_list.adapter?.notifyDataSetChanged()
        }
        // The progress dialog follows the ViewModel's loading flag, shown for true and dismissed
        // for false.
        getManageViewModel().getLoadingState().observe(this) {
            if (it) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun doRequest() {
        // This runs from onCreate, onResume and event type 1, so a first launch sends two
        // requests, one from onCreate and one from onResume.
        getManageViewModel().requestMemberGroupList(GuildIdProvider.instance.getCurrentGuildId())
    }

    private fun fitStatusBar() {
        // The status bar height is added to the existing top margin, so this must run only once
        // per view. onCreate is its only caller.
        val param = tb_member_group_head.layoutParams as ConstraintLayout.LayoutParams
        param.topMargin += StatusBarUtil.getStatusBarHeight(this)
        tb_member_group_head.layoutParams = param
    }

    /**
     * For example, with 6 rows and the title at index 2, the count is 6 - 3 = 3 custom groups.
     * This assumes every row after the title is a custom group.
     */
    private fun getDiyMemberGroupCount(): Int {
        return itemList.size - (getDiyMemberGroupTitleIndex()+1)
    }

    /**
     * The custom-group title is assumed to be the third row, after the two rows that come before
     * it.
     */
    private fun getDiyMemberGroupTitleIndex(): Int{
        return 2
    }


    //获取会员管理viewModel
    private fun getManageViewModel(): MemberGroupManageViewModel {
        return manageViewModelDelegate.value
    }

    /**
     * The layout must be set before the synthetic views are touched, and initView must come before
     * initViewModel so the adapter exists when the observer notifies it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_member_group_manage_activity)
        // This registration is paired with unregisterEventBus in onDestroy.
        registerEventBus(this)
        initView()
        initViewModel()
        initListener()
        fitStatusBar()
        doRequest()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }


    override fun onResume() {
        super.onResume()
        doRequest()
    }


    /**
     * Only the first MemberGroupItemBean whose id matches is removed. If nothing matches, the list
     * is left unchanged.
     */
    private fun operateDel(memberGroupId: String?) {
        for(i in 0 until itemList.size) {
            if(itemList[i] is MemberGroupItemBean) {
                if((itemList[i] as MemberGroupItemBean).id == memberGroupId) {
                    itemList.removeAt(i)
                    rv_member_group_list.adapter?.notifyItemRemoved(i)
                    // The rows after the removed one are rebound so their click callbacks get the
                    // shifted positions.
                    rv_member_group_list.adapter?.notifyItemRangeChanged(i, itemList.size - i)
                    //如果删除后自定义分组还有成员 更新标题
                    if(getDiyMemberGroupCount() > 0) {
                        val titleBean = itemList[getDiyMemberGroupTitleIndex()] as MemberGroupTitleBean
                        titleBean.title = ResUtil.getString(R.string.guild_member_group_category_diy, getDiyMemberGroupCount())
                        rv_member_group_list.adapter?.notifyItemChanged(getDiyMemberGroupTitleIndex())
                        // The loop must stop here: the list is now shorter, and continuing with
                        // indices from the old size would run past its end.
                        break
                    }
                    //如果删除后自定义分组没有成员 删除个人标题title
                    itemList.removeAt(getDiyMemberGroupTitleIndex())
                    rv_member_group_list.adapter?.notifyItemRemoved(getDiyMemberGroupTitleIndex())
                    rv_member_group_list.adapter?.notifyItemRangeChanged(getDiyMemberGroupTitleIndex(), 1)
                    break
                }
            }
        }
    }

    private fun operateModify(event: ModifyMemberGroupEvent) {
        // A match gets its name and color updated in place, and only that row is rebound. If no id
        // matches, nothing changes.
        for(i in 0 until itemList.size) {
            if(itemList[i] is MemberGroupItemBean) {
                val bean = itemList[i] as MemberGroupItemBean
                if(bean.id == event.memberGroupId) {
                    bean.apply {
                        name = event.name
                        color = event.color
                    }
                    rv_member_group_list.adapter?.notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * 跳转到添加会员分组activity
     */
    private fun toAddMemberGroup() {
        MemberGroupEditActivity.start(this)
    }

    /**
     * 跳转到修改会员分组activity
     */
    private fun toEditMemberGroup(position: Int, memberGroupItemBean: MemberGroupItemBean?) {
        MemberGroupEditActivity.start(this, memberGroupItemBean)
    }

    /**
     * eventBus事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyMemberGroupEvent(event: ModifyMemberGroupEvent) {
        // Type 0 removes the row locally, type 1 reloads from the ViewModel, and type 2 edits the
        // row locally. Any other value is ignored.
        when(event.type) {
            //删除
            0 -> {
                operateDel(event.memberGroupId)
            }
            1 -> {
                doRequest()
            }
            //修改
            2 -> {
                operateModify(event)
            }
        }
    }

}
