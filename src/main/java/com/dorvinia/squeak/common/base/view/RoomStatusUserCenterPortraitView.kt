package com.dorvinia.squeak.common.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The portrait of the user center's header. CircleImageInUsercBehavior is attached to it: the
 * behavior reads its position and height and fades it as the page scrolls; it needs nothing more
 * of it than a view.
 */
class RoomStatusUserCenterPortraitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
