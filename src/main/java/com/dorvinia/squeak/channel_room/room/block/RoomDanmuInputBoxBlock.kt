/*
 * Runs the danmu input bar of a room: it shows either the system soft keyboard or an emoji panel
 * below the input, slides the input container up by the keyboard height, and sends the trimmed
 * text through ClubRoomDanmuViewModel. Keyboard events come in through KeyboardChangeListener and
 * act only while isEmojiMode is set. isEmojiIconClick records which panel is current, and
 * isKeyboardOpening stops the container from closing while the view swaps from the soft keyboard
 * to the emoji panel. The visibility of mDanmuInputContainer is the single signal that anything is
 * open. initBlock must run before any interaction, and the callbacks from setOnKeyboardChange only
 * see events that occur after they are set.
 */
package com.dorvinia.squeak.channel_room.room.block

import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.base.base.listeners.KeyboardChangeListener
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.party.sensor.PartySensor
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.view.widgets.DragDismissLayout
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.DanMuView
import com.dorvinia.squeak.channel_room.room.viewmodel.ClubRoomDanmuViewModel
import com.dorvinia.squeak.common.base.manager.profile.BindPhoneManager
import com.dorvinia.squeak.common.base.route.ServiceLocator.LoginZhiyaServiceHolder as LoginServiceHolder
import com.dorvinia.squeak.common.base.utils.emoji.EmojiHelper
import com.dorvinia.squeak.common.base.utils.emoji.ZYEmojiListView
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.utils.kt.extention.setSafeClickListener
import com.dorvinia.squeak.common.base.utils.kt.extention.toast
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.view.input2.LimitTextWatcher
import com.dorvinia.squeak.common.base.view.setTouchFeedback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlinx.android.extensions.LayoutContainer

/**
 * Every view is looked up from containerView on each use, so any call made while containerView is
 * null does nothing except the steps that force getActivity() to be non-null.
 */
class RoomDanmuInputBoxBlock(private val fragment: BaseFragment, override val containerView: View?) :
    BaseBlock(fragment), LayoutContainer {

    /**
     * The view model is scoped to the fragment and, through the lazy delegate, is only created the
     * first time a danmu is sent.
     */
    private val modelDelegate = lazy { ViewModelProvider(fragment).get(ClubRoomDanmuViewModel::class.java) }

    private var keyboardChangeListener: KeyboardChangeListener? = null

    /**
     * Holds the height from the last keyboard event. onEmojiEditBtnClick uses it to place the
     * container before the soft keyboard comes back, so the input does not start from the bottom.
     */
    private var keyboardHeight: Int = 0
    private var isEmojiIconClick: Boolean = false // 标记是否点击了表情按钮（更新键盘类型图标）
    private var isEmojiMode = false // 标记是否处于弹幕输入模式，键盘监听只在此模式下生效
    /**
     * Set only by the emoji branch of onEmojiEditBtnClick and cleared by the next onKeyBoardHide
     * in emoji mode.
     */
    private var isKeyboardOpening = false // 标记是否键盘处于打开的过程中，此时不隐藏根布局

    /**
     * Called with (false, system keyboard height) from the listener and with (true,
     * emojiKeyboardHeight) from showEmojiKeyboard.
     */
    private var onShowCallback: ((isEmoji: Boolean, keyboardHeight: Int) -> Unit)? = null
    private var onHideCallback: (() -> Unit)? = null

    /**
     * 240dp converted to pixels is used both as the emoji panel's height and as the height passed
     * to the show callback, so callers lay out for the panel's real size.
     */
    private val emojiKeyboardHeight = dpToPx(240f).toInt()

    private val mModel by modelDelegate

    override fun initBlock() {
        super.initBlock()
        containerView?.findViewById<ZYEmojiListView>(R.id.emoji_list_view)?.layoutParams?.height = emojiKeyboardHeight
        containerView?.findViewById<IconFontTextView>(R.id.iftv_barrage)?.setOnClickListener {
            // isEmojiMode is set before the keyboard opens; without it the listener would ignore
            // the show event and the input would never move up.
            isEmojiMode = true
            showSoftKeyboard()
        }
        containerView?.findViewById<IconFontTextView>(R.id.iftv_barrage)?.setTouchFeedback()
        initDanmuEt()
        initDanmuSwitch()
        containerView?.findViewById<IconFontTextView>(R.id.mDanmuSendBtn)?.setSafeClickListener {
            onSendBtnClick()
            containerView?.findViewById<IconFontTextView>(R.id.mDanmuSendBtn)?.let { sendBtn ->
                PartySensor.trackPartyElementClick(
                    view = sendBtn,
                    elementName = "点击发送",
                    pageBusinessId = RoomState.startTime,
                    title = "调起弹幕"
                )
            }
        }
        // A tap on the backdrop behind the input closes both keyboards and the container.
        containerView?.findViewById<View>(R.id.mDanmuInputFakeBg)?.setOnClickListener { hideAllKeyboard() }
        initKeyboardChangeListener()
        // Sets the emoji panel's delete key for the starting text, because the text watcher only
        // runs on later edits.
        checkDeleteShow()
    }

    private fun getActivity(): FragmentActivity? {
        return fragment.activity
    }

    private fun initKeyboardChangeListener() {
        keyboardChangeListener = KeyboardChangeListener(getActivity()).apply {
            setOnSoftKeyBoardChangeListener(object : KeyboardChangeListener.OnSoftKeyBoardChangeListener {
                override fun onKeyBoardShow(height: Int) {
                    // The flag and the icon are reset before styling, so a soft keyboard that
                    // opens after the emoji panel shows the soft-keyboard state.
                    if (isEmojiMode) { // 键盘弹起时，输入框向上移动height长度
                        isEmojiIconClick = false
                        checkSendBtnStyle()
                        keyboardHeight = height
                        // Animates from 0 to -height, so the container always rises from its
                        // resting place to sit on top of the keyboard.
                        moveInputUp(height = height.toFloat())
                        setLastSelection()
                        onShowCallback?.invoke(isEmojiIconClick, height)
                        setInputTypeIcon()
                    }
                }

                override fun onKeyBoardHide(height: Int) {
                    // Resets translation first so the container rests at the bottom whether it is
                    // hidden or stays for the emoji panel.
                    if (isEmojiMode) { // 键盘收起后将根布局也隐藏，isKeyboardOpening为true时不隐藏根布局
                        keyboardHeight = height
                        containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.let { it.translationY = 0f }
                        if (!isKeyboardOpening) {
                            containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.gone()
                            containerView?.findViewById<View>(R.id.mDanmuInputFakeBg)?.gone()
                        }
                        // Cleared on every hide, so the guard covers only the single soft-keyboard
                        // close started by the emoji toggle.
                        isKeyboardOpening = false
                        // When the container stayed visible for the emoji panel, this finds a
                        // keyboard still showing and fires no hide callback.
                        onAllKeyboardHide()
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops keyboard events from reaching this block after it is destroyed.
        keyboardChangeListener?.release()
    }

    /**
     * Only one pair of callbacks is kept, so a later call replaces the earlier pair.
     */
    fun setOnKeyboardChange(onShow: (isEmoji: Boolean, keyboardHeight: Int) -> Unit, onHide: () -> Unit) {
        onShowCallback = onShow
        onHideCallback = onHide
    }

    //region 键盘相关

    /**
     * 打开表情键盘
     */
    private fun showEmojiKeyboard() {
        isEmojiIconClick = true
        checkSendBtnStyle()
        containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.visible()
        containerView?.findViewById<View>(R.id.mDanmuInputFakeBg)?.visible()
        // Makes the container visible without moving it up, because the emoji panel lies inside
        // the container below the input. Dragging of the drag-dismiss layout is turned off until
        // hideEmojiKeyboard turns it back on.
        containerView?.findViewById<ZYEmojiListView>(R.id.emoji_list_view)?.visible()

        setInputTypeIcon()
        onShowCallback?.invoke(isEmojiIconClick, emojiKeyboardHeight)
        (containerView?.findViewById<DragDismissLayout>(R.id.drag_dismiss_layout))?.setIsCanDrag(false)
    }

    /**
     * 弹起软键盘
     */
    private fun showSoftKeyboard() {
        isEmojiIconClick = false
        containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.requestFocus()
        containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.visible()
        containerView?.findViewById<View>(R.id.mDanmuInputFakeBg)?.visible()
        // The non-null assertion throws if the fragment is no longer attached to an activity.
        val imm = getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(containerView?.findViewById<EditText>(R.id.mDanmuInputEt), InputMethodManager.SHOW_FORCED)
        setInputTypeIcon()
        // The page view is tracked on every soft-keyboard show, including a switch back from the
        // emoji panel.
        AnalyticsTracker.trackPageView("调起弹幕", "party", "party", RoomState.startTime)
    }

    /**
     * 关闭软键盘
     */
    private fun hideSoftKeyboard() {
        val imm = getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.windowToken, 0)
        // When the container is still visible, as in the emoji toggle, no hide callback fires
        // here. The listener's onKeyBoardHide handles that case later.
        onAllKeyboardHide()
    }

    /**
     * 关闭表情键盘
     */
    private fun hideEmojiKeyboard() {
        containerView?.findViewById<ZYEmojiListView>(R.id.emoji_list_view)?.gone()
        onAllKeyboardHide()
        (containerView?.findViewById<DragDismissLayout>(R.id.drag_dismiss_layout))?.setIsCanDrag(true)
    }

    /**
     * 键盘收起，无论是软键盘还是表情键盘都会回调这个
     */
    private fun onAllKeyboardHide() {
        // Example: hideAllKeyboard hides the container first, so this check passes, onHide fires
        // and isEmojiMode is cleared. During a switch between panels the container stays visible
        // and nothing fires.
        if (!isAnyKeyboardShow()) {
            onHideCallback?.invoke()
            isEmojiMode = false
        }
    }

    /**
     * 将输入框布局向上移动{height}个单位
     */
    private fun moveInputUp(height: Float) {
        // A new animator is started on each call, and the update listener writes the value to
        // translationY on every frame for 250ms.
        ValueAnimator.ofFloat(0f, -height).apply {
            addUpdateListener {
                containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.translationY = animatedValue as Float
            }
            duration = 250L
        }.start()
    }

    /**
     * 任何一个键盘正在显示
     */
    fun isAnyKeyboardShow(): Boolean {
        // Returns false when containerView or the container is missing, because null is not equal
        // to VISIBLE.
        return containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.visibility == View.VISIBLE
    }

    /**
     * The container is hidden before the two hide calls, so each call's onAllKeyboardHide sees
     * nothing showing. As a result onHideCallback runs once from hideEmojiKeyboard and once more
     * from hideSoftKeyboard.
     */
    fun hideAllKeyboard() {
        containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.gone()
        containerView?.findViewById<View>(R.id.mDanmuInputFakeBg)?.gone()
        containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.translationY = 0f
        hideEmojiKeyboard()
        hideSoftKeyboard()
    }

    //endregion

    //region 事件

    //region 初始化事件

    private fun initDanmuEt() {
        containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.apply {
            // LimitTextWatcher is given the input itself, a limit of 30 and the over-limit tip
            // text.
            addTextChangedListener(
                object : LimitTextWatcher(
                    this, 30,
                    getStringRes(R.string.channel_danmu_et_over_tip)
                ) {})
            // A tap on the input closes only the emoji panel. The container stays visible, so no
            // hide callback runs.
            setOnClickListener {
                hideEmojiKeyboard()
                containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.let { input ->
                    PartySensor.trackPartyElementClick(
                        view = input,
                        elementName = "点击输入框",
                        pageBusinessId = RoomState.startTime,
                        title = "调起弹幕"
                    )
                }
            }
            // 添加按钮显示状态逻辑
            addTextChangedListener(DanmuTextWatcher())
            // The Enter key is consumed on both down and up, and only the up event inserts a space
            // at the cursor, so Enter never adds a line break or triggers an action. Events
            // without a KeyEvent, such as plain IME actions, return false and follow the default
            // handling.
            setOnEditorActionListener { view, actionId, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {

                    if (event.action == KeyEvent.ACTION_UP) {
                        containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.apply {
                            val editable = text
                            editable?.insert(selectionStart, " ")
                        }
                    }

                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

        containerView?.findViewById<IconFontTextView>(R.id.mDanmuInputEtType)?.setOnClickListener {
            onEmojiEditBtnClick()
        }
    }

    private fun initDanmuSwitch() {
        containerView?.findViewById<LinearLayout>(R.id.mDanmuSwitch)?.apply {
            // The starting state comes from RoomState.autoJoin, and switchSpace is visible only
            // while the switch is selected.
            isSelected = RoomState.autoJoin
            containerView?.findViewById<View>(R.id.switchSpace)?.let {
                it.visibility =
                    if (containerView?.findViewById<LinearLayout>(R.id.mDanmuSwitch)?.isSelected == true) View.VISIBLE else View.GONE
            }

            setOnClickListener {
                // Each toggle writes the new state back to RoomState.autoJoin and shows or hides
                // all danmu views to match. Only turning the switch off is tracked.
                isSelected = !isSelected

                containerView?.findViewById<View>(R.id.switchSpace)?.let { view ->
                    view.visibility =
                        if (containerView?.findViewById<LinearLayout>(R.id.mDanmuSwitch)?.isSelected == true) View.VISIBLE else View.GONE
                }

                if (isSelected) {
                    RoomState.autoJoin = true
                    containerView?.findViewById<DanMuView>(R.id.mDanmuView)?.hideAllDanMuView(false)
                } else {
                    RoomState.autoJoin = false
                    containerView?.findViewById<DanMuView>(R.id.mDanmuView)?.hideAllDanMuView(true)
                    containerView?.findViewById<LinearLayout>(R.id.mDanmuSwitch)?.let { sw ->
                        PartySensor.trackPartyElementClick(
                            view = sw,
                            elementName = "关闭弹幕",
                            pageBusinessId = RoomState.startTime,
                            title = "调起弹幕"
                        )
                    }
                }
            }
        }
    }

    //endregion

    //region 点击事件

    private fun onEmojiEditBtnClick() {
        // The emoji listener is attached on each toggle click, so faces go into the input only
        // after the toggle has been used once.
        containerView?.findViewById<ZYEmojiListView>(R.id.emoji_list_view)?.mOnFaceOperateListener = faceOperateListener

        // Emoji panel to soft keyboard: the container is first placed at -keyboardHeight, the soft
        // keyboard is requested, and then the panel is hidden. Because showSoftKeyboard already
        // made the container visible, hideEmojiKeyboard finds it showing and sends no hide
        // callback.
        if (containerView?.findViewById<ZYEmojiListView>(R.id.emoji_list_view)?.visibility == View.VISIBLE) { //如果是显示的
            containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.let { it.translationY = -keyboardHeight.toFloat() }
            showSoftKeyboard() //弹起软件盘
            hideEmojiKeyboard()
        } else {
            // Soft keyboard to emoji panel: isKeyboardOpening keeps the container visible through
            // the coming onKeyBoardHide. The translation is reset because the panel now fills the
            // space below the input.
            isKeyboardOpening = true // 此时先不隐藏根布局
            hideSoftKeyboard() // 隐藏软键盘
            containerView?.findViewById<View>(R.id.mDanmuInputContainer)?.let { it.translationY = 0f }
            showEmojiKeyboard()// 展示并启动表情键盘
        }
    }

    /**
     * Example: "  hi " trims to "hi", which is sent, and the input is cleared and closed. "   "
     * stops at the space tip and keeps the input open. Empty text returns with no message. A user
     * who must bind a phone gets the bind dialog and the input closes without sending.
     */
    private fun onSendBtnClick() {
        if (TextUtils.isEmpty(getDanmuText())) return
        val danmuText = getDanmuText()
        val trimStr = danmuText.trim()
        if (TextUtils.isEmpty(trimStr)) {
            getStringRes(R.string.channel_danmu_et_space_tip).toast()
            return
        } else if (BindPhoneManager.isNeedToBindPhone()) {
            fragment.activity?.let { activity ->
                LoginServiceHolder.loginService.showPhoneBindDialog(activity, 1)
            }
            hideAllKeyboard()
            return
        }
        mModel.sendDanmu(trimStr, 0, 0)
        containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.setText("")
        checkSendBtnStyle()
        checkDeleteShow()
        hideAllKeyboard()
    }

    //endregion

    //endregion

    //region 辅助

    private fun setLastSelection() {
        // Returns early when the input view is missing.
        containerView?.findViewById<EditText>(R.id.mDanmuInputEt) ?: return
        val editable = containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.text
        // Moves the cursor to the end only when there is text, so the reopened keyboard continues
        // after the last character.
        if (editable != null && editable.isNotEmpty()) {
            containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.setSelection(editable.length)
        }
    }

    private fun getDanmuText(): String {
        return containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.text.toString()
    }

    /**
     * Chooses one of two icon-font glyphs for the type toggle, depending on whether the emoji
     * panel is the current input.
     */
    private fun setInputTypeIcon() {
        if (isEmojiIconClick) {
            containerView?.findViewById<IconFontTextView>(R.id.mDanmuInputEtType)?.text = "\ue91e"
        } else {
            containerView?.findViewById<IconFontTextView>(R.id.mDanmuInputEtType)?.text = "\ue915"
        }

    }

    /**
     * Empty text gives a dim text colour on a faint circle, and any text, even spaces, gives the
     * bright colour on the filled circle. Both branches force getActivity() to be non-null.
     */
    private fun checkSendBtnStyle() {
        if (TextUtils.isEmpty(getDanmuText())) {
            containerView?.findViewById<IconFontTextView>(R.id.mDanmuSendBtn)?.setTextColor(
                ContextCompat.getColor(
                    getActivity()!!,
                    R.color.white_20
                )
            )
            containerView?.findViewById<IconFontTextView>(R.id.mDanmuSendBtn)
                ?.setBackgroundResource(R.drawable.channel_bg_circle_solid_white_10)
        } else {
            containerView?.findViewById<IconFontTextView>(R.id.mDanmuSendBtn)?.setTextColor(
                ContextCompat.getColor(
                    getActivity()!!,
                    R.color.white_90
                )
            )
            containerView?.findViewById<IconFontTextView>(R.id.mDanmuSendBtn)
                ?.setBackgroundResource(R.drawable.channel_bg_circle_solid_ffdf01)
        }
    }

    /**
     * The emoji panel's delete key is enabled only when the input has text.
     */
    private fun checkDeleteShow() {
        if (TextUtils.isEmpty(getDanmuText())) {
            containerView?.findViewById<ZYEmojiListView>(R.id.emoji_list_view)?.setDeleteValid(false)
        } else {
            containerView?.findViewById<ZYEmojiListView>(R.id.emoji_list_view)?.setDeleteValid(true)
        }
    }

    private val faceOperateListener = object : ZYEmojiListView.OnFaceOperateListener {
        override fun onFaceSelected(spannable: SpannableString?) { //选择了某个表情，插入到输入框
            if (spannable != null) {
                // Emoji spans are turned back into text and inserted at the cursor, or at 0 when
                // the input is missing.
                val mEditText = EmojiHelper.replaceEmojiSpansWithText(spannable, getActivity())
                val editable = containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.text
                editable?.insert(containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.selectionStart ?: 0, mEditText)
            }
        }

        override fun onFaceDeleted() { //执行了表情的删除操作
            // A backspace is simulated as a down and up pair on the input, so the emoji panel's
            // delete follows the input's own backspace behaviour at the cursor.
            val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            val upEvent = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
            containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent)
            containerView?.findViewById<EditText>(R.id.mDanmuInputEt)?.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent)
        }
    }

    /**
     * Kotlin interface delegation hands every TextWatcher method not overridden here to a dynamic
     * proxy. As a result only afterTextChanged needs code, and it restyles the send and delete
     * buttons after each edit.
     */
    private inner class DanmuTextWatcher : TextWatcher by Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        NoOpInvocationHandler
    ) as TextWatcher {
        // 只重写真正需要的方法
        override fun afterTextChanged(s: Editable) {
            checkSendBtnStyle()
            checkDeleteShow()
        }
    }

    // 其他方法保持默认空实现（由代理处理）
    private object NoOpInvocationHandler : InvocationHandler {
        /**
         * Returns Unit for every call. The TextWatcher methods that reach here all return void, so
         * the proxy discards that value.
         */
        override fun invoke(p: Any?, m: Method?, args: Array<out Any>?) {}
    }
    //endregion
}
