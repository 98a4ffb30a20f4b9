package com.dorvinia.squeak.common.config

import com.dorvinia.squeak.common.base.utils.SyncServerConfig

class ConfigCenterProvider {
    /**
     * The companion object itself implements IConfigCenter, so callers use ConfigCenterProvider
     * directly; every other value here is a fixed build-time constant.
     */
    companion object ConfigCenterImpl : IConfigCenter {
        // callers reach the settings as ConfigCenterProvider.impl (Java) and ConfigCenterProvider.configCenter
        @JvmField
        val impl: IConfigCenter = this
        val configCenter: IConfigCenter get() = this

        override fun getMoodChannelId(): Int = 4

        override fun isSupportUnBindPhoneToPlay(): Boolean = false

        override fun isSupportEmailRegister(): Boolean = false

        override fun isSupportIdentifyVerify(): Boolean = true
        override fun isSupportCityInfo(): Boolean = false
        override fun isSupportCountryInfo(): Boolean = true
        override fun getPushTitle(): String = "吱呀"

        override fun isSupportPCOnlineCheck(): Boolean = true
        override fun isSupportLanguageSetting(): Boolean = false
        override fun isSupportTagsUserDataImprove(): Boolean = true
        override fun isSupportVoiceIdentify(): Boolean = true
        override fun defaultRoomTimbreType(): Int = 3

        override fun defaultRoomSoundScene(): Int = 1

        override fun isSupportYouthMode(): Boolean = true

        /**
         * Upper bound for profile completeness, which callers compare progress against.
         */
        override fun getProfileInfoCompleteMaxValue(): Int = 14

        override fun isIMABTestEnable(): Boolean = false

        override fun isSupportPartyRank(): Boolean = false

        override fun isSupportWechatPay(): Boolean = true

        override fun isSupportSelectSchool(): Boolean = true

        override fun isSupportWeShine(): Boolean = true

        override fun isSupportCameraAndAlbum(): Boolean {
            // Unlike the other flags, this one is read live from the synced server info on every
            // call, so it can change while the app runs.
            return SyncServerConfig.getInstance().syncServerInfo.imSendImg
        }
    }
}
