/*
 * Renders a user's home-page info into the views of a UserHomePageBlock and wires the click
 * listeners for the user-id row and the room entry. onChanged passes each new value to
 * bindUserInfo, which looks up each view through block.findCachedViewById on every pass. Name,
 * status icon, id and avatar are applied only when their fields are non-null, so a null field
 * leaves whatever an earlier bind displayed. Age, description and the room section always end in a
 * definite state. The listeners created here keep this observer and reach the activity and
 * handlers through its block property.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.bean.club.ClubRoomStatus
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.colorOf
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.views.widgets.CircleBorderImageFilterView
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.mine.util.OnlineStatusUtil
import com.dorvinia.squeak.usermodule.userhomepage.bean.UserBaseHomePageInfo as UserHomePageInfo

/**
 * block is public so that the listeners built here can reach the activity and the block's handlers
 * through it.
 */
internal class UserInfoObserver(val block: UserHomePageBlock) : Observer<UserHomePageInfo> {
    override fun onChanged(userHomeInfo: UserHomePageInfo) {
        BlockTracer2.enter(62239)
        bindUserInfo(userHomeInfo)
        BlockTracer2.exit(62239)
    }

    /**
     * Can also be called directly with an info object. It looks up each view again on every call
     * instead of keeping references.
     */
    fun bindUserInfo(info: UserHomePageInfo) {
        BlockTracer2.enter(62240)
        // The nickname fills both the profile name and the title bar. The casts are nullable, so a
        // missing view is skipped.
        info.nickName?.let {
            (block.findCachedViewById(R.id.tv_user_nick_name) as TextView?)?.text = it
            (block.findCachedViewById(R.id.tv_title_text) as TextView?)?.text = it
        }

        // True only when the shown user is the signed-in user. OnlineStatusUtil uses it to choose
        // the icon variant.
        val isMyHomePage = (info.userId == SystemUtils.getCurrentUid())

        // A null ranking keeps the old icon. The cast is non-nullable, so iv_online_status must
        // exist as a CircleBorderImageFilterView or this throws.
        info.ranking?.also {
            (block.findCachedViewById(R.id.iv_online_status) as CircleBorderImageFilterView).setImageResource(
                OnlineStatusUtil.getOnlineStatusIcon(it, isMyHomePage)
            )
        }

        // The label comes from the str_user_id template. For example, a template "ID:%s" with band
        // "1024" gives "ID:1024". The row is shown here but never hidden, so a later bind with a
        // null band keeps the earlier id.
        info.band?.let { band ->
            String.format(block.activity.getString(R.string.str_user_id), band).let { userIdText ->
                (block.findCachedViewById(R.id.layout_user_id) as LinearLayout).visible()

                (block.findCachedViewById(R.id.tv_user_id) as TextView?)?.text = userIdText

                // The listener gets the raw band, not the formatted label text.
                CobraListeners.setClickListener(
                    block.findCachedViewById(R.id.layout_user_id) as LinearLayout,
                    UserIdClickListener(band, this)
                )
            }
        }

        // The avatar is loaded only for a non-null URL. It uses border options with the
        // color_ffffff_10 color and a 1dp bgRadius.
        info.headImgUrl?.let {
            LZImageLoader.getInstance().displayImage(it,
                block.findCachedViewById(R.id.iv_head) as ImageView?,
                GlideOptions.buildBorderOptions(
                    block.activity, color = colorOf(
                        R.color.color_ffffff_10
                    ), bgRadius = 1f.dpToPx()
                )
            )
        }

        info.gender?.also {
            // Gender 1 shows the boy text and icon, 2 shows the girl text and icon, and any other
            // value hides the tag. A null gender leaves the tag as it was. Each branch looks the
            // view up again for every step.
            when (it) {
                1 -> {
                    (block.findCachedViewById(R.id.tv_tag_gender) as IconFontTextView?)?.apply {
                        visibility = View.VISIBLE
                    }
                    (block.findCachedViewById(R.id.tv_tag_gender) as IconFontTextView?)?.apply {
                        text = block.activity.getString(R.string.str_user_gender_boy)
                    }
                    (block.findCachedViewById(R.id.tv_tag_gender) as IconFontTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        block.activity.getDrawable(R.mipmap.ic_user_boy),
                        null,
                        null,
                        null
                    )
                }

                2 -> {
                    (block.findCachedViewById(R.id.tv_tag_gender) as IconFontTextView?)?.apply {
                        visibility = View.VISIBLE
                    }
                    (block.findCachedViewById(R.id.tv_tag_gender) as IconFontTextView?)?.apply {
                        text = block.activity.getString(R.string.str_user_gender_girl)
                    }
                    (block.findCachedViewById(R.id.tv_tag_gender) as IconFontTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        block.activity.getDrawable(R.mipmap.ic_user_girl),
                        null,
                        null,
                        null
                    )
                }

                else -> (block.findCachedViewById(R.id.tv_tag_gender) as IconFontTextView?)?.apply {
                    visibility = View.GONE
                }

            }
        }

        val age = info.age
        // The text is formatted for any age, but it is only shown when age is above zero.
        val ageText = String.format(block.activity.getString(R.string.str_user_age), age)

        // For example, age 25 sets the formatted text and shows the tag, while 0 or a negative age
        // hides it.
        if (age > 0) {
            (block.findCachedViewById(R.id.tv_tag_age) as IconFontTextView?)?.apply {
                text = ageText
            }

            (block.findCachedViewById(R.id.tv_tag_age) as IconFontTextView?)?.apply {
                visibility = View.VISIBLE

            }
        } else {
            (block.findCachedViewById(R.id.tv_tag_age) as IconFontTextView?)?.apply {
                visibility = View.GONE
            }

        }
        // TextUtils.isEmpty treats null and "" alike. An empty userDesc falls back to
        // userDescHint, and then to the default description string.
        if (!TextUtils.isEmpty(info.userDesc)) {
            (block.findCachedViewById(R.id.tv_user_desc) as TextView).text = info.userDesc
        } else if (!TextUtils.isEmpty(info.userDescHint)) {
            (block.findCachedViewById(R.id.tv_user_desc) as TextView).text = info.userDescHint
        } else {
            (block.findCachedViewById(R.id.tv_user_desc) as TextView).text =
                block.activity.getString(R.string.str_user_default_desc)
        }

        // The room section needs both a non-empty keyword and a non-null visitCount. visitCount is
        // the number both listeners pass to Navigator.openClubRoom.
        if (!TextUtils.isEmpty(info.userRoomKeyword) && null != info.visitCount) {
            (block.findCachedViewById(R.id.layout_room) as LinearLayout).apply {
                visibility = View.VISIBLE
            }
            val userRoomKeyword = info.userRoomKeyword
            (block.findCachedViewById(R.id.tv_room_info) as IconFontTextView).setText(userRoomKeyword)
            CobraListeners.setClickListener(
                block.findCachedViewById(R.id.tv_room_info) as IconFontTextView,
                RoomInfoClickListener(this, info)
            )
            // The lock glyph is chosen by comparing relationType with the ordinal of
            // ClubRoomStatus.LOCK, so this depends on the enum's declaration order. Any other
            // value shows the right arrow.
            if (info.relationType != null && info.relationType == ClubRoomStatus.LOCK.ordinal) {
                (block.findCachedViewById(R.id.room_lock_status) as IconFontTextView)
                    .setText(block.activity.getString(R.string.ttf_club_room_lock))
            } else {
                (block.findCachedViewById(R.id.room_lock_status) as IconFontTextView)
                    .setText(block.activity.getString(R.string.ttf_arrow_right))
            }
            // The lock glyph gets its own listener, and it opens the same room as the room text.
            CobraListeners.setClickListener(
                block.findCachedViewById(R.id.room_lock_status) as IconFontTextView,
                RoomLockClickListener(this, info)
            )
        } else {
            (block.findCachedViewById(R.id.layout_room) as LinearLayout).apply {
                visibility = View.GONE
            }
        }
        // Pairs with the enter call on the same id at the top of the method.
        BlockTracer2.exit(62240)
    }
}
