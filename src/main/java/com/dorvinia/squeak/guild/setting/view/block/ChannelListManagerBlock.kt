/*
 * Runs a guild's channel-management list: a RecyclerView shows category rows and channel rows from
 * one shared list, and rows can be reordered by long-press drag while sort mode is open. Data
 * arrives through ChannelManageViewModel LiveData, which refills the shared list in place and
 * updates the empty state and the title bar's right button. Category edit and delete go through
 * dialogs to the ViewModel, and their results trigger a reload. Callers open sort mode with
 * sortMode(true), then either call cancelSortMode to restore the snapshot or sortComplete to send
 * the new order. A GuildRefreshEvent on the EventBus also reloads the list.
 */
package com.dorvinia.squeak.guild.setting.view.block

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.projectx.archDemo.base.BaseBlock
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.events.BaseEvent
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.event.GuildIdEvent
import com.dorvinia.squeak.guild.event.GuildRefreshEvent as GuildRefreshEvent2
import com.dorvinia.squeak.guild.memberutil.MemberGroupHelper
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.GuildCategoryItem
import com.dorvinia.squeak.guild.home.bean.guild.IGuildContent
import com.dorvinia.squeak.guild.setting.view.adapterItem.ChannelContentDelegate
import com.dorvinia.squeak.guild.setting.view.adapterItem.ChannelGroupDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.ChannelManageViewModel
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.guild_activity_channel_list_manager.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Views such as ry_channel, zy_loading and tb_head come from containerView through synthetic
 * accessors. guildId is read on every provider call and request, so reassigning it affects later
 * loads.
 */
class ChannelListManagerBlock(
    private val mActivity: BaseActivity,
    override val containerView: View?,
    var guildId: String
) :
    BaseBlock(mActivity),
    LayoutContainer {

    /**
     * Read by getMovementFlags and by both row delegates through getSortMode, so the adapter must
     * be notified after it changes for rows to redraw in the new mode.
     */
    private var openSortMode = false
    /**
     * Scoped to the activity, so anything else asking the same activity for this ViewModel gets
     * the same instance; it is created on first use in initViewModel.
     */
    private val channelManageViewModel by lazy {
        ViewModelProvider(mActivity).get(ChannelManageViewModel::class.java)
    }
    private lateinit var mChannelAdapter: MultiTypeAdapter
    /**
     * The very list object handed to the adapter in initView. Every update changes it in place
     * with clear, addAll, add or remove instead of reassigning it, so the adapter keeps showing
     * it.
     */
    private var containerData = ArrayList<IGuildContent>()

    // Snapshot taken when sort mode opens, restored on cancel
    private var originalData = ArrayList<IGuildContent>()

    /**
     * Order matters: initView sets mChannelAdapter before observers in initViewModel can call
     * handleChannelData, and requestData comes last so its results reach the registered observers.
     * The isRegistered check keeps EventBus from throwing on a second register.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initListener()
        initViewModel()
        requestData()
    }

    /**
     * type equals the row position in the bottom list built in onDialogShow: edit is at 0 and
     * delete at 1. The cancel row at 2 matches neither, so clicking it only dismisses the dialog.
     */
    private enum class GROUP(val type: Int) {
        EDIT(0),
        DELETE(1)
    }

    /**
     * Three outcomes: an empty list shows the empty state and disables the title bar's right
     * button; a list of only categories hides loading but still disables the button; any channel
     * present enables it. It reads adapter items, so call it after containerData is updated.
     */
    private fun handleChannelData() {
        if (mChannelAdapter.items.isEmpty()) {
            zy_loading.visible()
            zy_loading.showEmpty()
            tb_head.setRightClick(false)
        } else {
            zy_loading.gone()
            if (!hasChannel()) {
                tb_head.setRightClick(false)
            } else {
                tb_head.setRightClick(true)
            }
        }
    }

    /**
     * Linear scan that returns on the first ChannelItem; for example [category, category] gives
     * false and [category, channel] gives true.
     */
    private fun hasChannel(): Boolean {
        mChannelAdapter.items.let { list ->
            list.forEach { ii ->
                if (ii is ChannelItem) {
                    return true
                }
            }
            return false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        val callback = object : ItemTouchHelper.Callback() {
            // Drag begins on long press; getMovementFlags then decides whether the pressed row may
            // move.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Only channels can be dragged, and only while sort mode is open
                val dragFlags = if (mChannelAdapter.items[viewHolder.adapterPosition] !is GuildCategoryItem && openSortMode) {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                } else {
                    0
                }
                // Swiping is always off, which is why onSwiped is empty.
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // containerData is the same list object the adapter shows, so moving the item in
                // it the same way keeps the data in step with the moved views, whichever row is
                // the target.
                containerData.add(to, containerData.removeAt(from))
                mChannelAdapter.notifyItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Any row, category headers included, can be a drop target, so a channel can be
                // dragged across category rows. The category rows themselves never move because
                // their drag flags are 0.
                return true
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(ry_channel)

    }

    @SuppressLint("WrongConstant", "NotifyDataSetChanged")
    private fun initView() {
        ry_channel.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        mChannelAdapter = MultiTypeAdapter().apply {
            register(GuildCategoryItem::class.java, ChannelGroupDelegate(object : ChannelGroupDelegate.IProvider {
                // Read when a row is bound, which is why sortMode and cancelSortMode notify the
                // whole adapter.
                override fun getSortMode() = openSortMode

                override fun getCategoryObject(): List<ChannelCategoryObject> {
                    // Built from the current containerData on each call, so it reflects any
                    // unsaved drag order.
                    return MemberGroupHelper.toCategoryObjects(guildId, containerData)
                }
            }, object : ChannelGroupDelegate.OnChannelGroupOperateListener {
                override fun onGroupMove(direction: Int, id: String) {
                    // moveCategory rearranges containerData in place. The returned pair is used as
                    // the start position and the item count for the redraw.
                    val changedIndex = MemberGroupHelper.moveCategory(direction, id, containerData)
                    mChannelAdapter.notifyItemRangeChanged(changedIndex.first, changedIndex.second)
                }

                override fun onDialogShow(item: GuildCategoryItem) {
                    val dialog = ZYBottomListDialog.newInstance(
                        listOf(
                            BottomListSwitchItem().apply {
                                title = getResString(R.string.guild_setting_channel_group_edit)
                            },
                            BottomListSwitchItem().apply {
                                title = getResString(R.string.guild_setting_channel_group_delete)
                                isChecked = true
                            },
                            BottomCancelItem()
                        )
                    )
                    dialog.show(mActivity)
                    // The bottom list is dismissed after any click, once the chosen follow-up
                    // dialog has been shown.
                    dialog.setOnItemClickListener { position ->
                        when (position) {
                            GROUP.EDIT.type -> {
                                ZYInputMsgDialog.newInstance(
                                    mActivity,
                                    item.name,
                                    getResString(R.string.guild_setting_modify_channel_group_title),
                                    "",
                                    30,
                                    true
                                ).run {
                                    setOnConfirmListener {
                                        // Sends the entered text as the new name. The outcome
                                        // arrives through modifyGroupResult, which reloads on 0.
                                        channelManageViewModel.modifyChannelCategory(guildId, item.id, it)
                                    }
                                    setEmptyContentFilterListener(object : ZYInputMsgDialog.EmptyContentFilterListener {
                                        override fun emptyLimitToast(): String {
                                            return getResString(R.string.guild_category_name_not_allow_null_toast)
                                        }
                                    })
                                    show()
                                }
                            }
                            GROUP.DELETE.type -> {
                                CommonDialog2.Builder(mActivity).run {
                                    setTitle(getResString(R.string.guild_setting_group_delete_sure_dialog_title))
                                    setMessage(getResString(R.string.guild_setting_group_delete_sure_dialog_content))
                                    setStyle2(1)
                                    setConfirmButton(
                                        getResString(R.string.guild_setting_group_delete_sure_confirm),
                                        {
                                            // Only the confirm button triggers deletion; the
                                            // result comes back through deleteGroupResult.
                                            channelManageViewModel.deleteChannelCategory(guildId, item.id)
                                        }
                                    )
                                    create()
                                }.show()
                            }
                        }
                        dialog.dismiss()
                    }
                }
            }))

            register(ChannelItem::class.java, ChannelContentDelegate(object : ChannelContentDelegate.IProvider {
                override fun getGuildId() = guildId

                override fun getSortMode() = openSortMode

            }))
        }
        // Shares the list object rather than a copy, which lets onMove and the observers edit
        // containerData directly.
        mChannelAdapter.items = containerData
        ry_channel.adapter = mChannelAdapter
    }

    private fun initViewModel() {
        channelManageViewModel.guildItems.observe(mActivity, {
            // Cleared and refilled instead of reassigned so the adapter's reference stays valid.
            // handleChannelData reads the adapter items, which already hold the new content at
            // this point.
            containerData.clear()
            containerData.addAll(it.list)
            handleChannelData()
            mChannelAdapter.notifyDataSetChanged()
        })
        channelManageViewModel.deleteGroupResult.observe(mActivity, {
            if (it) {
                requestData()
            } else {
                // On failure the current list stays as it is and a fixed toast is shown.
                ToastUtils.showShortToast(mActivity, "删除失败")
            }
        })
        channelManageViewModel.modifyGroupResult.observe(mActivity, {
            // A code of 0 reloads and -1 shows a toast; any other code is ignored.
            if (it == 0) {
                requestData()
            } else if (it == -1) {
                ToastUtils.showShortToast(mActivity, "编辑失败")
            }
        })
        channelManageViewModel.sortResult.observe(mActivity, {
            // A failed order save reloads from the server so the list drops the unsaved local
            // order; on success the list stays as dragged.
            if (!it) {
                requestData()
            }
        })
    }

    private fun requestData() {
        channelManageViewModel.getChannelAndChannelCategoryList(guildId)
    }

    fun sortMode(open: Boolean) {
        openSortMode = open
        // Opening copies the current item references as the cancel snapshot. Closing empties it,
        // so cancelSortMode has to be called while sort mode is still open.
        originalData.clear()
        if (openSortMode) {
            originalData.addAll(containerData)
        }
        handleChannelData()
        // Full refresh because every row's look depends on openSortMode.
        mChannelAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceive(event: GuildRefreshEvent2) {
        when (event) {
            is GuildRefreshEvent2 -> {
                requestData()
                // Re-broadcasts this block's guildId after starting the reload.
                GuildIdEvent.postEvent(guildId)
            }
        }
    }

    /**
     * Restores the order captured by sortMode(true), undoing any drags; nothing is sent to the
     * ViewModel.
     */
    fun cancelSortMode() {
        openSortMode = false
        containerData.clear()
        containerData.addAll(originalData)
        handleChannelData()
        mChannelAdapter.notifyDataSetChanged()
    }

    fun sortComplete(){
        // Closes sort mode first so rows stop being draggable and redraw. The order sent is then
        // taken from containerData as the drags left it.
        sortMode(false)
        val channels = MemberGroupHelper.toChannelObjects(containerData)
        val groups = MemberGroupHelper.toCategoryObjects(guildId, containerData)
        // The whole order of channels and categories goes in one request; a failure triggers a
        // reload through sortResult.
        channelManageViewModel.modifyChannelAllOrder(guildId, channels, groups)
    }
}
