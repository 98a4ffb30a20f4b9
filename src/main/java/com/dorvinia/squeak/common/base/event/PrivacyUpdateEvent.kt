package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.common.base.bean.PrivacyUpdateInfo

/**
 * @description: 用户隐私设置更新事件
 **/
class PrivacyUpdateEvent(var privacyUpdateInfo: PrivacyUpdateInfo)
