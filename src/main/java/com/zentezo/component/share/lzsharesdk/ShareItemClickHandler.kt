/*
 * Connects the share panel to LzShareManager, reusing the key and callback captured when show
 * built this handler.
 */
package com.zentezo.component.share.lzsharesdk

import android.content.Context
import com.zentezo.component.share.lzsharebase.bean.LzBaseKeyShare
import com.zentezo.component.share.lzsharebase.interfaces.OnShareCallback
import com.zentezo.component.share.lzsharesdk.ui.interfaces.OnShareItemClickListener

/**
 * 点击item的监听事件
 */
class ShareItemClickHandler(
    private val manager: LzShareManager,
    private val keyShare: LzBaseKeyShare?,
    private val onShareCallback: OnShareCallback?
) :
    OnShareItemClickListener {
    /**
     * The clicked value is passed as the platform, so the platform-10 clipboard rule in shareKey
     * applies to it.
     */
    override fun OnShareItemClick(context: Context?, shareKx: Int) {
        manager.shareKey(context, shareKx, keyShare, onShareCallback)
    }

}
