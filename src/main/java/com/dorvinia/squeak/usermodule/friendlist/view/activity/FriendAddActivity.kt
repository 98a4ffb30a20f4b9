/*
 * Screen where the signed-in user types another user's band value and sends a friend request.
 * onCreate sets the enter animation and layout, then runs initData, initListener and initObserver
 * in that order. The add button stays disabled until the text field holds text. A click checks the
 * text against the cached own band before calling FriendAddViewModel.addFriend. Any emission from
 * addFriendLiveData shows a success toast and closes the screen, and touch handling hides the
 * keyboard when a press lands outside the field and the add button.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorvinia.squeak.base.base.listeners.KeyboardChangeListener
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.utils.ClipboardHelper
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.view.CustomEditText
import com.dorvinia.squeak.common.base.views.shape.PolygonButtonShapeTextView
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.viewmodel.FriendAddViewModel

/**
 * The route path lets this activity be opened through ARouter as well as through start.
 */
@Route(path = "/FriendAdd")
class FriendAddActivity : BaseActivity() {
    companion object {
        /**
         * A null context is silently ignored and nothing is launched.
         */
        fun start(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, FriendAddActivity::class.java))
            }
        }
    }

    /**
     * Loaded once on first access and cached for the activity's lifetime; when null, an empty
     * string stands in for the band when shown or copied.
     */
    private val user: User? by lazy {
        UserDao.getInstance().getMineUserInfo()
    }

    /**
     * Scoped to this activity, so the same view model is returned across configuration changes;
     * creation waits until initObserver first touches it.
     */
    private val viewModel: FriendAddViewModel by lazy {
        ViewModelProvider(this).get(FriendAddViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The enter animation here pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.common_activity_enter_up_anim, R.anim.common_activity_no_anim)
        setContentView(R.layout.user_friend_list_add_activity)
        // initData disables the button before initListener attaches the text watcher, so the
        // button starts disabled until the first text change.
        initData()
        initListener()
        initObserver()
    }

    private fun initData() {
        findViewById<TextView>(R.id.tvMyZhiYaNum).text = getString(R.string.user_my_zhiya_num, user?.band ?: "")
        findViewById<PolygonButtonShapeTextView>(R.id.btnAddFriend).apply {
            fillDisableColor(true)
            isEnabled = false
        }
        findViewById<CustomEditText>(R.id.etZhiYaNum).requestFocus()
    }

    private fun initListener() {
        findViewById<IconFontTextView>(R.id.ifCopyZhiYaNum).setOnClickListener {
            ClipboardHelper.getInstance().copy(user?.band ?: "")
            showToast(getStringRes(R.string.user_copy_zhiya_band_successful))
        }

        findViewById<PolygonButtonShapeTextView>(R.id.btnAddFriend).setOnClickListener {
            val etZhiYaNum = findViewById<CustomEditText>(R.id.etZhiYaNum)
            val zhiYaNum = etZhiYaNum.text.toString()
            when {
                zhiYaNum.isEmpty() -> {
                    // nothing entered, nothing to add
                }
                // Exact string equality, so an input of "abc " does not match a band of "abc";
                // with a null user this branch never matches.
                zhiYaNum == user?.band -> {
                    showToast(getStringRes(R.string.user_can_not_add_yourself_as_friend))
                }
                else -> {
                    viewModel.addFriend(zhiYaNum)
                }
            }
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onBackPressed()
        }

        findViewById<CustomEditText>(R.id.etZhiYaNum).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Button enabled state and the delete icon both follow emptiness: typing the first
                // character enables and shows them, and removing the last one, including through
                // the setText("") below, disables and hides them.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    this@FriendAddActivity.findViewById<PolygonButtonShapeTextView>(R.id.btnAddFriend).apply {
                        fillDisableColor((s.isNullOrEmpty()))
                        isEnabled = !s.isNullOrEmpty()
                    }
                    this@FriendAddActivity.findViewById<IconFontTextView>(R.id.ifDelete).visibility = (!s.isNullOrEmpty()).toVisibility()
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
        }

        findViewById<IconFontTextView>(R.id.ifDelete).setOnClickListener {
            findViewById<CustomEditText>(R.id.etZhiYaNum).setText("")
        }

        KeyboardChangeListener(this).setOnSoftKeyBoardChangeListener(object : KeyboardChangeListener.OnSoftKeyBoardChangeListener {
            override fun onKeyBoardShow(height: Int) {

            }

            override fun onKeyBoardHide(height: Int) {
                // Clearing focus when the keyboard closes stops the field from keeping focus with
                // no keyboard shown.
                findViewById<CustomEditText>(R.id.etZhiYaNum).clearFocus()
            }


        })
    }

    private fun initObserver() {
        // Tied to this activity's lifecycle; the emitted value is ignored, so any emission counts
        // as success.
        viewModel.addFriendLiveData.observe(this, Observer {
            showToast(getStringRes(R.string.user_apply_successful))
            finish()
        })
    }


    /**
     * Both the view location and the event coordinates are in window space. The bounds are strict,
     * so for a view at left 100 with width 50, only x from 101 to 149 counts as inside.
     */
    private fun isClickOnView(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        return ev.x > left && ev.x < right && ev.y > top && ev.y < bottom
    }

    /**
     * 是否应该隐藏EditText
     */
    private fun isShouldHideInput(focusView: View?, excludeView: View, ev: MotionEvent): Boolean {
        // Returns false whenever the focused view is not an EditText, so other focus never
        // triggers hiding.
        return if ((focusView is EditText)) {
            !isClickOnView(focusView, ev) && !isClickOnView(excludeView, ev)
        } else false
    }

    /**
     * Only ACTION_DOWN is checked, and the event always goes on to super. Excluding the add button
     * keeps the keyboard open when it is tapped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(currentFocus, findViewById<PolygonButtonShapeTextView>(R.id.btnAddFriend), ev)) {
                findViewById<CustomEditText>(R.id.etZhiYaNum).hideKeyboard()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        super.finish()
        // This runs after every finish, whether from cancel or from a successful request.
        overridePendingTransition(R.anim.common_activity_no_anim, R.anim.common_activity_exit_down_anim)
    }
}
