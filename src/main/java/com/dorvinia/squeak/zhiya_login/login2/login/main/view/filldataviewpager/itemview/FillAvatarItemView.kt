package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.itemview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.zhiya_login.R

/**
 * The avatar page of the new-profile flow: the avatar (iv_avatar), the nickname (et_nickname) and
 * its edit icon (tv_edit); FillAvatarProvider binds them.
 */
class FillAvatarItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.login_view_fill_avatar, this)
    }
}
