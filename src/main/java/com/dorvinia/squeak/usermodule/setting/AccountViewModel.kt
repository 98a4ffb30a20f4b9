package com.dorvinia.squeak.usermodule.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import kotlinx.coroutines.launch

/**
 * The account settings page: the real-name verification status (the teen setting's
 * verifyStatus, -1 when it can't be read) and the phone number bound to my account (null or
 * empty when none).
 */
class AccountViewModel : ViewModel() {

    val liveRealStatus = MutableLiveData<Int?>()
    val livePhoneBinding = MutableLiveData<String?>()

    fun getRealNameAuthenticationStatus() {
        viewModelScope.launch {
            try {
                val response = UserModuleRequests.fetchTeenSetting().await()
                liveRealStatus.value = if (response.hasVerifyStatus()) response.verifyStatus else -1
            } catch (e: Exception) {
                Logz.tag("AccountViewModel").e(e)
                liveRealStatus.value = -1
            }
        }
    }

    /**
     * Shows the stored number at once, then the one the server has.
     */
    fun getMinorUserPhoneBinding() {
        livePhoneBinding.value = UserManager.getMineUserInfo()?.phone
        viewModelScope.launch {
            try {
                val response = UserModuleRequests.fetchUserInfo(SystemUtils.getCurrentUid(), "").await()
                if (response.rcode == 0 && response.hasUser()) {
                    livePhoneBinding.value = response.user.phone
                }
            } catch (e: Exception) {
                Logz.tag("AccountViewModel").e(e)
            }
        }
    }
}
