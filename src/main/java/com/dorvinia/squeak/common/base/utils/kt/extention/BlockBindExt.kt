package com.dorvinia.squeak.common.base.utils.kt.extention

import cn.com.projectx.archDemo.base.BaseBlock
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

/**
 * block.bindLayoutContainer(container): binds a block that holds its page's views (the
 * container) to the page's events, so its @Subscribe handlers hear them; the block unregisters in
 * its onDestroy.
 */
fun BaseBlock.bindLayoutContainer(container: LayoutContainer) {
    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
    }
}
