/*
 * A plain IntentFilter matching one action, used for WeChat's refresh broadcast.
 */
package com.zentezo.component.auth.authsdk.weixin.api

import android.content.IntentFilter

class WxRefreshIntentFilter(action: String) : IntentFilter(action)
