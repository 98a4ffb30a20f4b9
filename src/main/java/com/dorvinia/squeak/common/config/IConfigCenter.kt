package com.dorvinia.squeak.common.config

/**
 * The app's feature switches and fixed settings (ConfigCenterProvider answers them): which screens and
 * options this build offers, and the defaults of a new voice room.
 */
interface IConfigCenter {
    fun getMoodChannelId(): Int
    fun isSupportUnBindPhoneToPlay(): Boolean
    fun isSupportEmailRegister(): Boolean
    fun isSupportIdentifyVerify(): Boolean
    fun isSupportCityInfo(): Boolean
    fun isSupportCountryInfo(): Boolean
    fun getPushTitle(): String
    fun isSupportPCOnlineCheck(): Boolean
    fun isSupportLanguageSetting(): Boolean
    fun isSupportTagsUserDataImprove(): Boolean
    fun isSupportVoiceIdentify(): Boolean
    fun defaultRoomTimbreType(): Int
    fun defaultRoomSoundScene(): Int
    fun isSupportYouthMode(): Boolean
    fun getProfileInfoCompleteMaxValue(): Int
    fun isIMABTestEnable(): Boolean
    fun isSupportPartyRank(): Boolean
    fun isSupportWechatPay(): Boolean
    fun isSupportSelectSchool(): Boolean
    fun isSupportWeShine(): Boolean
    fun isSupportCameraAndAlbum(): Boolean
}
