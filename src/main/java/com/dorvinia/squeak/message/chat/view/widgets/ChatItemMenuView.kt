/*
 * Builds a pop-up menu for one chat message. It inflates a card that holds a six-column grid. The
 * grid is filled with action entries, blank padding cells, the common emoji row and a final
 * add-emoji cell. Callers register listeners, call setOperateMessage to fill the grid and call
 * setLocation to place the card. Action and add-emoji taps hand the clicked bean to the item
 * callback. Emoji taps hand an id and emoji string to the emoji callback. A click on this view
 * itself goes to the outside-click callback.
 */
package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.squeak.base.base.utils.ViewUtils2
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.utils.emoji.EmojiMap
import com.dorvinia.squeak.common.base.utils.kt.extention.dp
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatGifMessage
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage
import com.dorvinia.squeak.message.chat.bean.ChatPictureMessage
import com.dorvinia.squeak.message.chat.bean.ChatTextMessage
import com.dorvinia.squeak.message.chat.bean.menu.MenuBaseBean
import com.dorvinia.squeak.message.chat.bean.menu.MenuChooseEmojiAddBean
import com.dorvinia.squeak.message.chat.bean.menu.MenuChooseEmojiBean
import com.dorvinia.squeak.message.chat.bean.menu.MenuNoneBean
import com.dorvinia.squeak.message.chat.bean.menu.MenuOperateBean
import com.dorvinia.squeak.message.chat.itemdelegate.menu.MenuChooseEmojiAddItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.menu.MenuChooseEmojiItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.menu.MenuNoneItemDelegate
import com.dorvinia.squeak.message.chat.itemdelegate.menu.MenuOperateItemDelegate

class ChatItemMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Grid width, and also the number of cells the action row is padded to in initData, so the
         * emojis begin on the second row.
         */
        const val SPAN_COUNT = 6
        /**
         * Read once when the companion is first used and shared by every instance.
         */
        private val defaultEmojis = EmojiMap.getCommonEmojis()

        /**
         * These values are stored in each bean's operateType so that item-click handlers can tell
         * the entries apart.
         */
        const val TYPE_COPY = 0                  //复制
        const val TYPE_REPLAY = 1               //回复
        const val TYPE_DELETE = 2               //删除
        const val TYPE_REPORT = 3               //举报
        const val TYPE_CHOOSE_EMOJI = 4         //选择表情
        const val TYPE_ADD_EMOJI = 5            //添加表情
        const val TYPE_SHOW_EMOJI_REPLY = 6     //查看表情回复
        const val TYPE_SAVE = 7                 //保存
    }

    /**
     * This same list is handed to the adapter, so initData fills the grid by appending to it
     * directly.
     */
    private var itemList: MutableList<MenuBaseBean> = mutableListOf()
    private var operateMessage: ChatBaseMessage? = null
    private var outSiteClickListener: (() -> Unit)? = null
    private var itemClickListener: ((menuBaseBean: MenuBaseBean) -> Unit)? = null
    private var emojiClickListener: ((emoticonId: String, emoticon: String) -> Unit)? = null

    init {
        inflate(context, R.layout.message_chat_item_menu_view, this)
        initView()
        initListener()
    }

    private fun initView() {
        val cardMenuContainer = findViewById<CardView>(R.id.cv_menu_container)
        val rvMenuList = findViewById<RecyclerView>(R.id.rv_menu_list)

        cardMenuContainer.layoutParams = cardMenuContainer.layoutParams.also {
            // Card width is the screen width minus 20F.dp on each side.
            it.width = ViewUtils2.getScreenWidth() - (20F.dp * 2).toInt()
        }

        // Operate and add-emoji delegates report a position, which is looked up in itemList. The
        // listeners are read at click time, so they may be set after construction.
        rvMenuList.adapter = MultiTypeAdapter(itemList).apply {
            //menu
            register(MenuOperateBean::class.java, MenuOperateItemDelegate { itemClickListener?.invoke(itemList[it]) })
            register(MenuChooseEmojiBean::class.java, MenuChooseEmojiItemDelegate { emoticonId, emoticon -> emojiClickListener?.invoke(emoticonId, emoticon) })
            register(MenuChooseEmojiAddBean::class.java, MenuChooseEmojiAddItemDelegate { itemClickListener?.invoke(itemList[it]) })
            register(MenuNoneBean::class.java, MenuNoneItemDelegate())
        }

        rvMenuList.layoutManager = GridLayoutManager(context, SPAN_COUNT)
    }

    private fun initListener() {
        // Fires for clicks on this root view, the area around the card.
        CobraListeners.setClickListener(this,View.OnClickListener{ outSiteClickListener?.invoke() })
    }

    /**
     * The order of the checks below is the order of the cells in the grid.
     */
    private fun initData(isTextChannelManager: Boolean, isEnableSend: Boolean, isHasEmoticonData: Boolean) {
        // Copy is offered only for text and inner-link messages.
        if (operateMessage is ChatTextMessage || operateMessage is ChatGuildInnerLinkMessage) {
            itemList.add(
                    MenuOperateBean(
                            R.string.ttf_common_menu_copy.getStringRes(),
                            R.string.message_chat_menu_item_copy.getStringRes()
                    ).apply { this.operateType = TYPE_COPY }
            )
        }
        if (isEnableSend) {
            itemList.add(
                    MenuOperateBean(
                            R.string.ttf_common_menu_replay.getStringRes(),
                            R.string.message_chat_menu_item_replay.getStringRes()
                    ).apply { this.operateType = TYPE_REPLAY }
            )
        }
        // Save is offered only for picture and GIF messages, so copy and save never appear
        // together.
        if (operateMessage is ChatPictureMessage || operateMessage is ChatGifMessage) {
            itemList.add(
                MenuOperateBean(
                    R.string.ttf_save.getStringRes(),
                    R.string.message_chat_menu_item_save.getStringRes()
                ).apply { this.operateType = TYPE_SAVE }
            )
        }
        // Delete is offered when the logged-in session uid, as a string, equals the sender's
        // userId, or when the caller manages the text channel. With a null message the userId is
        // null, so only a manager gets delete.
        if (ZySessionDbHelper.getSession().sessionUid.toString() == operateMessage?.userInfo?.userId || isTextChannelManager) {
            itemList.add(
                    MenuOperateBean(
                            R.string.ttf_common_msg_delete.getStringRes(),
                            R.string.message_chat_menu_item_rollback.getStringRes()
                    ).apply { this.operateType = TYPE_DELETE }
            )
        }
        // Report is the reverse of the ownership test. A null message or sender therefore counts
        // as someone else's and shows report.
        if (ZySessionDbHelper.getSession().sessionUid.toString() != operateMessage?.userInfo?.userId) {
            itemList.add(
                    MenuOperateBean(
                            R.string.ttf_common_menu_report.getStringRes(),
                            R.string.message_chat_menu_item_report.getStringRes()
                    ).apply { this.operateType = TYPE_REPORT }
            )
        }
        if (isHasEmoticonData) {
            itemList.add(
                MenuOperateBean(
                    R.string.ttf_common_check_emoji.getStringRes(),
                    R.string.message_chat_menu_item_show_emoji_reply.getStringRes()
                ).apply { this.operateType = TYPE_SHOW_EMOJI_REPLY }
            )
        }
        // pad the operate row with empty cells so the emojis start on a new row
        if (SPAN_COUNT > itemList.size) {
            // For example, another user's text message with sending enabled and no emoticon edits
            // gives copy, reply and report, which is 3 entries, so 3 MenuNoneBean cells are added.
            repeat(SPAN_COUNT - itemList.size) {
                itemList.add(MenuNoneBean())
            }
        }
        // Every default emoji gets the id "0" and is passed to the emoji callback rather than the
        // item callback.
        defaultEmojis.forEach {
            itemList.add(
                MenuChooseEmojiBean(
                    "0",
                    it
                ).apply { this.operateType = TYPE_CHOOSE_EMOJI }
            )
        }
        // The add-emoji cell is always appended last, after the emoji cells.
        itemList.add(MenuChooseEmojiAddBean().apply { this.operateType = TYPE_ADD_EMOJI })
    }

    fun setLocation(x: Int, y: Int) {
        findViewById<CardView>(R.id.cv_menu_container).also { menuContainer ->
            (menuContainer.layoutParams as LayoutParams).also {
                it.setMargins(x, y, 0, 0)
                menuContainer.layoutParams = it
            }
        }
    }

    fun setOperateMessage(operateMessage: ChatBaseMessage?, isTextChannelManager: Boolean, isEnableSend: Boolean) {
        this.operateMessage = operateMessage
        // Emoticon data counts as present only when the edits list exists and is non-empty. Any
        // null along the chain yields false.
        initData(isTextChannelManager, isEnableSend, operateMessage?.contentExtra?.emoticonEditInfo?.emoticonEdits?.isNotEmpty() ?: false)
    }

    fun setOnItemClickListener(onItemClick: ((menuBaseBean: MenuBaseBean) -> Unit)) {
        // Receives the MenuOperateBean or MenuChooseEmojiAddBean that was tapped. Its operateType
        // tells which one.
        this.itemClickListener = onItemClick
    }

    fun setOnItemEmojiClickListener(onItemEmojiClick: ((String, String) -> Unit)) {
        // Receives the emoticon id and the emoji string from a MenuChooseEmojiBean cell.
        this.emojiClickListener = onItemEmojiClick
    }

    fun setOutSiteClickListener(onOutSiteClick: (() -> Unit)) {
        // Called when the area outside the card is clicked.
        this.outSiteClickListener = onOutSiteClick
    }

}
