/*
 * Shows the avatar, nickname, publish time and a row of identity icons for one chat item,
 * inflating its layout and wiring the avatar listeners once in init. Tap and long-press go through
 * two nullable lambda fields, so the setters can swap or clear handlers without touching the
 * view's listeners. Identity icons arrive as a JSON string, are parsed with Gson into icon beans
 * and added as ImageViews after the first child of a Flexbox row. Icon sizes come from each bean,
 * and images load through LZImageLoader.
 */
package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.formatNickName
import com.dorvinia.squeak.common.base.utils.kt.extention.setOnClick
import com.dorvinia.squeak.message.R
import kotlinx.android.synthetic.main.message_chat_item_head_view.view.*
import kotlin.math.min

/**
 * 聊天Item头像信息View
 */
class ChatItemUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attrs, def) {

    /**
     * Read by the avatar tap listener at the time of each tap; null makes taps do nothing.
     */
    private var avatarClickListener: (() -> Unit)? = null

    private var avatarLongClickListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.message_chat_item_head_view, this)
        // Must follow inflate, because it looks up iv_chat_avatar in the inflated layout.
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_chat_avatar).setOnClick {
            avatarClickListener?.invoke()
        }
        findViewById<ImageView>(R.id.iv_chat_avatar).setOnLongClickListener {
            avatarLongClickListener?.invoke()
            // Returning true consumes the long press, so no tap fires after it, even when no
            // handler is set.
            return@setOnLongClickListener true
        }
    }

    fun setItemInfoUser(avatarUrl: String?, nickName: String?) {
        setItemInfoUserAvatar(avatarUrl)
        setItemInfoUserName(nickName)
    }
    /**
     * Old icons are removed before parsing, so a string that yields null clears the row and adds
     * nothing.
     */
    fun setIdentityIconInfo(identityIcons: String) {
        findViewById<FlexboxLayout>(R.id.fl_user_info).run {
            val drawable = GradientDrawable()
            // A GradientDrawable with no color and a 3dp height, used as the horizontal divider to
            // space the Flexbox lines when dividers are shown.
            drawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, 3f.dpToPx().toInt())
            dividerDrawableHorizontal = drawable
        }

        // 保留第一个子View，移除之前添加的身份图标
        findViewById<FlexboxLayout>(R.id.fl_user_info).run {
            // For example, 4 children (the first view plus 3 icons) gives removeViews(1, 3),
            // leaving only the first.
            if (childCount > 1) {
                removeViews(1, findViewById<FlexboxLayout>(R.id.fl_user_info).childCount - 1)
            }
        }
        // The TypeToken keeps the generic List type so that Gson builds IdentityIconInfoBean
        // elements.
        val type = object : TypeToken<List<IdentityIconInfoBean>?>() {}.type
        (GsonUtil.fromJson(identityIcons, type) as List<IdentityIconInfoBean>?)?.forEach { iconInfoBean ->
            val uiWidth = if (iconInfoBean.logoWidth == 0) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                (iconInfoBean.logoWidth * 1.0f).dpToPx().toInt()
            }

            // Height is capped at 16dp: 0 or 20 both give 16dp, while 12 gives 12dp.
            val uiHeight = if (iconInfoBean.logoHeight == 0) {
                (16f).dpToPx().toInt()
            } else {
                (min(16, iconInfoBean.logoHeight) * 1.0f).dpToPx().toInt()
            }
            // A 6dp right margin on each icon separates it from the next one.
            val uiMargin = 6f.dpToPx().toInt()

            findViewById<FlexboxLayout>(R.id.fl_user_info).addView(
                ImageView(context).apply {
                    layoutParams = FlexboxLayout.LayoutParams(
                        uiWidth,
                        uiHeight
                    ).apply {
                        setMargins(
                            0,
                            0,
                            uiMargin,
                            0
                        )
                    }
                    LZImageLoader.getInstance().displayImage(
                        iconInfoBean.logo,
                        this
                    )
                }
            )
        }
    }

    fun setItemInfoTime(publishTime: String?) {
        findViewById<TextView>(R.id.tv_chat_publish_time).text = publishTime
    }

    /**
     * iv_chat_avatar is a synthetic reference to the same avatar view that initListener finds by
     * id.
     */
    fun setItemInfoUserAvatar(avatarUrl: String?) {
        LZImageLoader.getInstance().displayImage(
            avatarUrl,
            iv_chat_avatar,
            GlideOptions.circleAvatarOptions()
        )
    }

    fun setItemInfoUserName(nickName: String?) {
        // A null nickname sets empty text instead of keeping the previous name.
        tv_chat_nickname.text = nickName?.formatNickName() ?: ""
    }

    fun setItemInfoUserNameColor(textColor: String?) {
        // Null or empty falls back to the color_ffffff_40 resource; other strings go to
        // Color.parseColor, which throws IllegalArgumentException on a value it cannot parse.
        if (textColor.isNullOrEmpty()) {
            tv_chat_nickname.setTextColor(ResUtil.getColor(R.color.color_ffffff_40))
        } else {
            tv_chat_nickname.setTextColor(Color.parseColor(textColor))
        }
    }

    /**
     * Passing null only silences the callback; the avatar keeps its click listener.
     */
    fun setOnAvatarClickListener(onAvatarClick: (() -> Unit)?) {
        avatarClickListener = onAvatarClick
    }

    fun setOnAvatarLongClickListener(onAvatarLongClick: (() -> Unit)?) {
        avatarLongClickListener = onAvatarLongClick
    }

    /**
     * Dims only the avatar and nickname; the time text and identity icons keep their alpha.
     */
    fun setUserInfoAlpha(alpha: Float) {
        findViewById<ImageView>(R.id.iv_chat_avatar).alpha = alpha
        findViewById<TextView>(R.id.tv_chat_nickname).alpha = alpha
    }
}
