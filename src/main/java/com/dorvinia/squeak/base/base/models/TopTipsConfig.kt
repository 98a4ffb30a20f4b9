package com.dorvinia.squeak.base.base.models

import android.app.Activity
import com.dorvinia.squeak.base.base.views.widget.TopTipsBarView

/**
 * A page's top tips bar (network lost and the like), as TopTipsManager shows and hides it;
 * lastDisconnectedState is the tips state the bar last followed.
 */
class TopTipsConfig(
    activity: Activity,
    val tipsView: TopTipsBarView,
    onBarChanged: (isShow: Boolean, finish: Boolean, barHeight: Int) -> Unit
) : BarConfig(activity, tipsView, onBarChanged) {
    var lastDisconnectedState: Boolean = false
}
