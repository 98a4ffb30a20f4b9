package com.dorvinia.squeak.common.base.flutter.view

import com.zentezo.navigator_lzflutter.router.view.custom.LZFlutterNavFragmentActivity

/**
 * The app's container for its Flutter pages. A page opened with IS_CLOSE_PAGE_ANIM set closes
 * without the exit animation.
 */
open class ZYFlutterFragmentActivity : LZFlutterNavFragmentActivity() {

    override fun finish() {
        super.finish()
        if (getUrlParams()[FlutterViewConstants.CLOSE_PAGE_ANIM_KEY] == true) {
            overridePendingTransition(0, 0)
        }
    }
}
