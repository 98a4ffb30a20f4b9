/*
 * Handles the reply to an add-to-blacklist request. onSuccess passes the raw reply to
 * handleResponse; a zero code updates blacklist state on the view model, sets _checkBlackLiveData
 * to true, calls onAddedToBlacklist and toasts success, while any other code or onError toasts
 * failure.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import android.app.Application
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.userhomepage.bean.UserBaseHomePageInfo as UserHomePageInfo

class AddBlacklistCallback(private val userId: Long, private val userInfo: UserHomePageInfo, private val mode: UserInfoViewMode) : MethodCallback<Any?> {

  fun handleResponse(response: ITResponse<fm.zhiya.user.protocol.response.ResponseAddUserBlacklist>?) {
    // Any prompt in the payload is shown before the code is checked, so it also appears on failure
    // replies.
    response?.data?.prompt?.let {
      PromptUtil.getInstance().showLegacyPrompt(it)
    }
    // A null response leaves code null, which is not 0, so it takes the failure branch.
    if (response?.code == 0) {
      mode.updateBlacklistState(userId, userInfo)
      mode._checkBlackLiveData.value = true
      mode.onAddedToBlacklist(userId)
      ToastUtils.showShortToastRes(mode.getApplication<Application>(), R.string.str_user_2_black_list_done)
    } else {
      ToastUtils.showShortToastRes(mode.getApplication<Application>(), R.string.str_user_2_black_list_fail)
    }
  }

  override fun onSuccess(response: Any?) {
    handleResponse(response as ITResponse<fm.zhiya.user.protocol.response.ResponseAddUserBlacklist>?)
  }

  override fun onError(e: Exception?) {
    ToastUtils.showShortToastRes(mode.getApplication<Application>(), R.string.str_user_2_black_list_fail)
  }
}
