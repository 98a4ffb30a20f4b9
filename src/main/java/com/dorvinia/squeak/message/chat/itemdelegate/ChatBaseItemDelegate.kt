/*
 * Builds the shared frame of a chat message row in a RecyclerView (top and bottom tip lines,
 * sender header, reply quote, emoticon reactions and a body container) and leaves the body layout,
 * the body binding and the long-press anchor to subclasses. onCreateViewHolderLayout inflates the
 * base frame and puts the subclass body inside the body container. onBindViewHolder then decides
 * whether the row merges with its neighbour, fills the tips, pre-measures, shows or hides each
 * section, calls onDataBindView and attaches the long-press menu. Every user action is passed to
 * the nullable listener given to the constructor. When that listener is null, those actions do
 * nothing.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.zentezo.im5.sdk.message.MessageStatus
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.helper.ChatBaseItemDelegateHelper
import com.dorvinia.squeak.message.chat.helper.ChatItemMenuShowHelper
import com.dorvinia.squeak.message.chat.helper.ChatItemOperationHelper
import com.dorvinia.squeak.message.chat.helper.ChatItemUserInfoHelper
import com.dorvinia.squeak.message.chat.helper.ChatMessageMergeHelper
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemEmoticonEditView
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemLineTipsLayoutView
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemReplyView
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemUserInfoView
import java.lang.ref.WeakReference

abstract class ChatBaseItemDelegate<T : ChatBaseMessage>(
        private var chatBaseItemListener: IChatBaseItemListener?
) : SimpleItemDelegate<T>() {

    /**
     * Created once in init with the same listener. It registers each bound item, keeps the
     * per-holder view mapping, and fills both the sender header and the reply author name.
     */
    private val mChatItemUserInfoHelper: ChatItemUserInfoHelper<T>

    /**
     * Set by each onCreateViewHolderLayout, so it holds the context of the most recent inflation.
     * It stays null before the first one, and get() returns null once that context has been
     * collected.
     */
    private var weakReference: WeakReference<Context>? = null

    init {
        mChatItemUserInfoHelper = ChatItemUserInfoHelper(chatBaseItemListener)
    }

    /**
     * Yields at most one entry, the "new message" tip. It is added only when the listener is
     * non-null, getTargetId() is non-null and this message's serMsgId matches the merge helper's
     * target. Otherwise the list is empty and the bottom tip line shows nothing.
     */
    private fun getBottomTipsValue(item: T): MutableList<String> {
        val list = mutableListOf<String>()
        // Evaluated even when the listener is null, but its result is read only inside the
        // listener block.
        val isMerged = ChatMessageMergeHelper.isTargetMatched(item.msg?.serMsgId, chatBaseItemListener)
        chatBaseItemListener?.run {
            if (getTargetId() != null && isMerged) {
                list.add(ResUtil.getString(R.string.message_chat_new_message_tips))
            }
        }
        return list
    }

    /**
     * Adds the formatted creation time only when three things hold: the listener returns a
     * previous message id for this position, that id does not match the merge target, and the item
     * has isNeedShowTime set. For example, a null id from getLastMessageId gives an empty list
     * even when isNeedShowTime is true.
     */
    private fun getTopTipsValue(item: T, position: Int): MutableList<String> {
        val list = mutableListOf<String>()
        val msgId = chatBaseItemListener?.getLastMessageId(position)
        msgId?.run {
            if (!ChatMessageMergeHelper.isTargetMatched(this, chatBaseItemListener)) {
                if (item.isNeedShowTime) {
                    list.add(TimeUtils.formatChatTipsTime(item.msg?.createTime))
                }
            }
        }
        return list
    }

    /**
     * Both containers are looked up fresh on each bind and sized from the merge and reply flags
     * before their content is filled.
     */
    private fun initViewMeasure(holder: ItemViewHolder, isNeedMerge: Boolean, isHasReply: Boolean) {
        ChatBaseItemDelegateHelper.instance.measureView(
                holder.itemView.findViewById(R.id.cl_chat_item_reply),
                holder.itemView.findViewById(R.id.cl_chat_item_body),
                isNeedMerge,
                isHasReply
        )
    }

    /**
     * 显示发送失败弹框
     * @param position Int
     */
    fun showSendFailedDialog(itemData: ChatBaseMessage, position: Int) {
        // Does nothing until a layout has been created or after the context is gone. The stored
        // context must be a FragmentActivity because the cast is unchecked.
        weakReference?.get()?.let {
            ChatBaseItemDelegateHelper.instance.showSendFailedDialog(
                    it as FragmentActivity,
                    itemData,
                    position,
                    chatBaseItemListener
            )
        }

    }

    /**
     * 生成布局包装类
     * @param context Context
     * @return SimpleLayoutWrapper
     */
    @SuppressLint("InflateParams")
    final override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {

        // Later holders overwrite this, so dialogs always use the context of the latest inflation.
        weakReference = WeakReference(context)

        val wrapper = SimpleLayoutWrapper()

        // Inflating with a null parent drops the root's XML layout params, which is why full width
        // and wrap-content height are set by hand just below.
        val rootView: View = LayoutInflater.from(context)
                .inflate(R.layout.message_chat_base_item_view, null)

        rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A body resource of 0 skips inflation and leaves the body container empty. Any other
        // resource is inflated and attached directly into that container.
        getChatItemBodyLayoutRes().takeIf { it != 0 }?.run {
            LayoutInflater.from(context)
                    .inflate(this, rootView.findViewById(R.id.cl_chat_item_body), true)
        }

        wrapper.addLayoutView(rootView)
        return wrapper

    }

    /**
     * 获取Item Body对应的View对象
     * @param holder VH
     * @return View
     */
    fun getBodyView(holder: ItemViewHolder): View {
        // This is the same container that holds the subclass body and gets the long-press anchor.
        return holder.itemView.findViewById(R.id.cl_chat_item_body)
    }

    /**
     * Forwards to the base delegate's getPosition for callers that only hold a generic ViewHolder.
     */
    fun getItemPosition(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Int = getPosition(holder)


    /**
     * The order is fixed: merge decision, helper registration, tips, measuring, header, reply,
     * reactions, subclass binding and finally the long-press listener. This means onDataBindView
     * runs after every shared section has been set for this item.
     */
    final override fun onBindViewHolder(holder: ItemViewHolder, item: T) {

        //是否需要合并窗口
        val isNeedMerge = ChatMessageMergeHelper.shouldMergeMessage(item, holder.adapterPosition, chatBaseItemListener)
        //注册用户信息
        mChatItemUserInfoHelper.registerViewModel(item)
        // The key is the holder's hashCode, so a recycled holder reuses one entry that each bind
        // updates.
        mChatItemUserInfoHelper.bindTerritoryMap(
                holder.hashCode().toString(),
                item,
                holder.itemView.findViewById(R.id.cl_chat_item_user_info),
                holder.itemView.findViewById(R.id.cl_chat_item_reply)
        )
        //是否有回复消息
        val isHasReply = item.contentExtra?.replyMessage != null

        //初始化顶部与底部提示
        holder.itemView.findViewById<ChatItemLineTipsLayoutView>(R.id.cl_chat_item_top_tips_layout).showTips(getTopTipsValue(item, holder.adapterPosition))
        // Tips are recomputed on every bind from the current adapter position, so a recycled row
        // drops the tips of its previous message.
        holder.itemView.findViewById<ChatItemLineTipsLayoutView>(R.id.cl_chat_item_bottom_tips_layout).showTips(getBottomTipsValue(item))

        //预先测算View
        initViewMeasure(holder, isNeedMerge, isHasReply)

        val userInfoView = holder.itemView.findViewById<ChatItemUserInfoView>(R.id.cl_chat_item_user_info)
        // A merged row hides the header. The helper is still given the item (without a view) so it
        // can process the user info.
        if (isNeedMerge) {//合并则不显示用户信息
            userInfoView?.visibility = View.GONE
            //Info需要处理，必须响应
            item.userInfo?.let {
                mChatItemUserInfoHelper.setUserInfoView(item)
            }
        } else {
            // The avatar listeners set here replace those from any earlier bind of a recycled
            // holder. An exception while setting up the header is caught and printed at 187, so
            // the reply, reaction and body binding still run.
            userInfoView?.visibility = View.VISIBLE
            //取出User Info bean
            item.userInfo?.let { userInfo ->
                try {
                    //设置用户基本信息
                    mChatItemUserInfoHelper.setUserInfoView(item, userInfoView)

                    //设置用户发送消息时间
                    userInfoView?.setItemInfoTime(TimeUtils.formatChatItemTime(item.msg?.createTime ?: 0L))
                    //Info头像点击事件
                    userInfoView?.setOnAvatarClickListener {
                        //display card
                        chatBaseItemListener?.showUserInfoCard(userInfo.userId.toLong(), userInfo.nickName)
                    }
                    //Info头像长按事件
                    userInfoView?.setOnAvatarLongClickListener {
                        //设置AT文案
                        if (ChatItemOperationHelper.couldOperate(ChatItemOperationHelper.Operation.LONG_CLICK_AVATAR)) {
                            // Mentioning the sender happens only when the operation helper allows
                            // LONG_CLICK_AVATAR at that moment.
                            chatBaseItemListener?.atUser(item)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }


        // The quote shows only when contentExtra carries a replyMessage. A tap on it forwards that
        // message's serMsgId, and only when the id is non-null.
        if (isHasReply) {
            holder.itemView.findViewById<ChatItemReplyView>(R.id.cl_chat_item_reply).visibility = View.VISIBLE
            //回复昵称
            mChatItemUserInfoHelper.setReplyUserInfoView(
                    item,
                    holder.itemView.findViewById(R.id.cl_chat_item_reply)
            )

            holder.itemView.findViewById<ChatItemReplyView>(R.id.cl_chat_item_reply).setItemMessage(item.contentExtra?.replyMessage?.digest)
            holder.itemView.findViewById<ChatItemReplyView>(R.id.cl_chat_item_reply).setOnReplyMessageClickListener {
                item.contentExtra?.replyMessage?.serMsgId?.let {
                    chatBaseItemListener?.showReplyMessage(it)
                }
            }
        } else {
            holder.itemView.findViewById<ChatItemReplyView>(R.id.cl_chat_item_reply).visibility = View.GONE
        }

        //消息回应处理
        val emoticonEdites = item.contentExtra?.emoticonEditInfo?.emoticonEdits
        // The reaction strip is shown for a non-empty list. The callback dispatches on icType,
        // then clickType. icType 1 with clickType 0 opens the emoji panel. icType 0 with a missing
        // id or emoticon is ignored, with clickType 0 it adds or removes that reaction, and with
        // any other clickType it opens the user list. For example, (0, 1, id, emoticon, 3) calls
        // showEmojiUserList(item, 3). Any other icType does nothing.
        if (!emoticonEdites.isNullOrEmpty()) {
            holder.itemView.findViewById<ChatItemEmoticonEditView>(R.id.cl_chat_emoticon_edit).visibility = View.VISIBLE
            holder.itemView.findViewById<ChatItemEmoticonEditView>(R.id.cl_chat_emoticon_edit).setEmoticonEdits(emoticonEdites)
            holder.itemView.findViewById<ChatItemEmoticonEditView>(R.id.cl_chat_emoticon_edit).setOnEmoticonEditListener { icType, clickType, emoticonId, emoticon, position ->
                //icType 0 已有回应 1为添加按钮
                when (icType) {
                    1 -> {
                        //1为添加按钮 弹出表情面板
                        if (clickType == 0) {
                            chatBaseItemListener?.showEmojiPanel(item)
                        }
                    }
                    0 -> {
                        if (emoticonId.isNullOrEmpty() || emoticon.isNullOrEmpty()) {
                            return@setOnEmoticonEditListener
                        }
                        when (clickType) {
                            0 -> {//添加或删除已有表情
                                chatBaseItemListener?.doReplayEmoji(item, emoticonId, emoticon)
                            }
                            else -> {//长按展示表情列表
                                chatBaseItemListener?.showEmojiUserList(item, position)
                            }
                        }

                    }
                }
            }

        } else {
            holder.itemView.findViewById<ChatItemEmoticonEditView>(R.id.cl_chat_emoticon_edit).visibility = View.GONE
        }

        // Subclass binding runs after the shared sections and before the long-press listener is
        // attached.
        onDataBindView(holder, item)

        //响应长按事件
        holder.itemView
                .findViewById<RelativeLayout>(R.id.cl_chat_item_body)
                .run {
                    // If the subclass returns no wrapper or the wrapper has no anchorView, no
                    // long-press listener is set during this bind.
                    getLongPressLayout(this)
                            ?.apply wrapper@{
                                anchorView?.apply {
                                    (this as View).setOnLongClickListener(object : View.OnLongClickListener {
                                        override fun onLongClick(view: View?): Boolean {
                                            // Returning true marks the press as consumed. A
                                            // message that has not been sent successfully, or a
                                            // blocked operation, therefore opens no menu and does
                                            // not pass the press on.
                                            if (item.msg?.status != MessageStatus.SUCCESS) {
                                                return true
                                            }
                                            if (!ChatItemOperationHelper
                                                            .couldOperate(ChatItemOperationHelper.Operation.LONG_CLICK_MESSAGE)) {
                                                return true
                                            }
                                            // Stops the parent from intercepting touches and dims
                                            // the anchor and the header to 0.4. The listener given
                                            // to the menu helper sets both back to 1.0 and lets
                                            // the parent intercept again.
                                            view?.parent?.requestDisallowInterceptTouchEvent(true)
                                            view?.alpha = 0.4f

                                            userInfoView?.setUserInfoAlpha(0.4f)

                                            ChatItemMenuShowHelper
                                                    .bindData(item)
                                                    .addListener {
                                                        //释放
                                                        view?.parent?.requestDisallowInterceptTouchEvent(false)
                                                        view?.alpha = 1.0f
                                                        userInfoView?.setUserInfoAlpha(1.0f)

                                                    }.show(this@wrapper, chatBaseItemListener)
                                            return true
                                        }
                                    })
                                }
                            }
                }

    }

    /**
     * 获取长按事件布局对象
     * @param bodyView View
     * @return AnchorViewWrapper?
     */
    abstract fun getLongPressLayout(bodyView: View): AnchorViewWrapper?

    /**
     * 获取Item对应自定义body布局
     * @return Int
     */
    @LayoutRes
    abstract fun getChatItemBodyLayoutRes(): Int

    /**
     * 数据绑定
     * @param holder VH
     * @param item T
     */
    abstract fun onDataBindView(holder: ItemViewHolder, item: T)


}
