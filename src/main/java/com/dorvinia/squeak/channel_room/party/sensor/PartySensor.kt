package com.dorvinia.squeak.channel_room.party.sensor

import android.view.View
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import org.json.JSONObject

/**
 * 派对房间埋点工具类
 * 
 * 实现派对房间相关的埋点事件上报，包括：
 * - 房间事件：进出房间、房间时长
 * - 上麦事件：上麦成功、上麦时长
 * - 开麦事件：开麦时长
 * 
 */
object PartySensor {
    
    // 事件名称常量
    private const val enterPartyEvent = "EnterParty"           // 进入派对房间
    /**
     * These event names are the keys the analytics backend groups by, so renaming one splits its
     * history into two events.
     */
    private const val leavePartyEvent = "LeaveParty"           // 离开派对房间
    private const val openPartyResultEvent = "OpenPartyResult" // 开派对操作结果
    private const val partyDurationEvent = "PartyDuration"     // 房间时长
    private const val wheatDurationEvent = "WheatDuration"     // 上麦时长
    private const val wheatSuccessEvent = "WheatSuccess"       // 上麦成功
    private const val openWheatDurationEvent = "OpenWheatDuration" // 开麦时长
    
    /**
     * 上报进入派对房间事件
     * 
     * 包含房间信息和用户上下文
     * 
     * @param sessionId 会话 ID
     * @param contentSource 内容来源
     * @param enterWay 进入方式
     * @param enterLiveCode 进入时的 liveCode
     * @param liveCode 当前 liveCode
     * @param partyId 房间 ID
     * @param partyType 房间类型
     * @param hostId 房主 ID
     * @param clubId 俱乐部 ID
     * @param userRole 用户角色
     * @param position 位置
     * @param placeholder 未使用
     * @param businessNum 业务数量
     * @param wheatUserList 麦位用户列表
     * @param reportJson 上报 JSON 数据
     * @param status 状态
     */
    @JvmStatic
    fun reportEnterParty(
        sessionId: String?,
        contentSource: String?,
        enterWay: String?,
        enterLiveCode: String?,
        liveCode: String?,
        partyId: String?,
        partyType: String?,
        hostId: String?,
        clubId: String?,
        userRole: String?,
        position: String?,
        placeholder: String?,
        businessNum: Long,
        wheatUserList: String?,
        reportJson: String?,
        status: String
    ) {
        // The log is written before the JSON is built and tracked, so a debug line exists even if
        // building or sending the event fails. All events share the Room_Sensor tag, which lets
        // one filter show the whole room lifecycle.
        Logz.tag("Room_Sensor").d(
            "EnterParty - session_id=$sessionId, content_source=$contentSource, enter_way=$enterWay, enter_live_code=$enterLiveCode, live_code=$liveCode, party_id=$partyId, party_type=$partyType, host_id=$hostId, club_id=$clubId, user_role=$userRole, position=$position, business_num=$businessNum, status=$status, wheat_user_list=$wheatUserList "
        )
        // The placeholder argument is neither logged nor sent, so any value passed for it is
        // dropped.
        val json = JSONObject().apply {
            // Every nullable argument put here with a null value is removed from the payload by
            // org.json rather than stored as JSON null. A null id therefore shows up downstream as
            // a missing property, not a null one. The same applies to every report method below.
            put("session_id", sessionId)
            put("content_source", contentSource)
            put("enter_way", enterWay)
            put("enter_live_code", enterLiveCode)
            put("live_code", liveCode)
            put("party_id", partyId)
            put("party_type", partyType)
            put("host_id", hostId)
            put("club_id", clubId)
            put("user_role", userRole)
            put("position", position)
            // businessNum is a primitive long, so business_num is always present, including when
            // its value is 0.
            put("business_num", businessNum)
            put("wheat_user_list", wheatUserList)
            put("report_json", reportJson)
            put("status", status)
        }
        AnalyticsTracker.trackEvent(enterPartyEvent, json)
    }
    
    /**
     * 上报离开派对房间事件
     * 
     * 包含房间信息和时长
     * 
     * @param sessionId 会话 ID
     * @param enterLiveCode 进入时的 liveCode
     * @param liveCode 当前 liveCode
     * @param partyId 房间 ID
     * @param partyType 房间类型
     * @param hostId 房主 ID
     * @param clubId 俱乐部 ID
     * @param userRole 用户角色
     * @param roomStatus 房间状态
     * @param businessNum 业务数量
     * @param occasionType 离开场景类型
     * @param wheatDuration 上麦时长
     * @param duration 房间停留时长
     * @param wheatUserList 麦位用户列表
     * @param reportJson 上报 JSON 数据
     * @param status 状态
     */
    @JvmStatic
    fun reportLeaveParty(
        sessionId: String?,
        enterLiveCode: String?,
        liveCode: String?,
        partyId: String?,
        partyType: String?,
        hostId: String?,
        clubId: String?,
        userRole: String?,
        roomStatus: String?,
        businessNum: Long,
        occasionType: String?,
        wheatDuration: Long,
        duration: Long,
        wheatUserList: String?,
        reportJson: String?,
        status: String
    ) {
        Logz.tag("Room_Sensor").d(
            "LeaveParty - session_id=$sessionId, enter_live_code=$enterLiveCode, live_code=$liveCode, party_id=$partyId, party_type=$partyType, host_id=$hostId, club_id=$clubId, user_role=$userRole, room_status=$roomStatus, business_num=$businessNum, occasion_type=$occasionType, wheat_duration=$wheatDuration, duration=$duration, status=$status, wheat_user_list=$wheatUserList "
        )
        val json = JSONObject().apply {
            put("session_id", sessionId)
            put("enter_live_code", enterLiveCode)
            put("live_code", liveCode)
            put("party_id", partyId)
            put("party_type", partyType)
            put("host_id", hostId)
            put("club_id", clubId)
            put("user_role", userRole)
            put("room_status", roomStatus)
            put("business_num", businessNum)
            put("occasion_type", occasionType)
            // wheat_duration and duration are sent as raw longs with no unit conversion here, so
            // callers must use the same unit as the standalone duration events.
            put("wheat_duration", wheatDuration)
            // This is the same duration key that reportPartyDuration sends, so the two events can
            // be compared field-for-field.
            put("duration", duration)
            put("wheat_user_list", wheatUserList)
            put("report_json", reportJson)
            put("status", status)
        }
        AnalyticsTracker.trackEvent(leavePartyEvent, json)
    }
    
    /**
     * 上报开派对操作结果事件
     * 
     * 记录操作结果
     * 
     * @param operateType 操作类型
     * @param partyId 房间 ID
     * @param partyType 房间类型
     * @param anchorId 主播 ID
     * @param liveCode 直播 code
     * @param clubName 俱乐部名称
     * @param clubId 俱乐部 ID
     * @param isSuccess 是否成功
     * @param failReason 失败原因（失败时）
     */
    @JvmStatic
    fun reportOpenPartyResult(
        operateType: String?,
        partyId: String,
        partyType: String? = null,
        anchorId: String?,
        liveCode: String?,
        clubName: String?,
        clubId: String?,
        isSuccess: String?,
        failReason: String?
    ) {
        Logz.tag("Room_Sensor").d(
            "OpenPartyResult - operate_type=$operateType, party_id=$partyId, party_type=$partyType, anchor_id=$anchorId, live_code=$liveCode, club_name=$clubName, club_id=$clubId, is_success=$isSuccess, fail_reason=$failReason "
        )
        // partyType defaults to null, which omits the key. The default only applies to Kotlin
        // callers using named arguments, since @JvmStatic without @JvmOverloads gives Java callers
        // a single signature that takes every parameter. partyId is non-nullable here, unlike the
        // other reports, so party_id is always present.
        val json = JSONObject().apply {
            put("operate_type", operateType)
            put("party_id", partyId)
            put("party_type", partyType)
            put("anchor_id", anchorId)
            put("live_code", liveCode)
            put("club_name", clubName)
            put("club_id", clubId)
            put("is_success", isSuccess)
            put("fail_reason", failReason)
        }
        AnalyticsTracker.trackEvent(openPartyResultEvent, json)
    }
    
    /**
     * 上报房间时长事件
     * 
     * 记录用户在派对房间中的停留时长
     * 
     * @param sessionId 会话 ID
     * @param enterLiveCode 进入时的 liveCode
     * @param liveCode 当前 liveCode
     * @param partyId 房间 ID
     * @param partyType 房间类型
     * @param hostId 房主 ID
     * @param clubId 俱乐部 ID
     * @param userRole 用户角色
     * @param occasionType 场景类型
     * @param businessNum 业务数量
     * @param duration 房间停留时长
     * @param wheatUserList 麦位用户列表
     * @param reportJson 上报 JSON 数据
     * @param status 状态
     */
    @JvmStatic
    fun reportPartyDuration(
        sessionId: String?,
        enterLiveCode: String?,
        liveCode: String?,
        partyId: String?,
        partyType: String?,
        hostId: String?,
        clubId: String?,
        userRole: String?,
        occasionType: String?,
        businessNum: Long,
        duration: Long,
        wheatUserList: String?,
        reportJson: String?,
        status: String
    ) {
        Logz.tag("Room_Sensor").d(
            "PartyDuration - session_id=$sessionId, enter_live_code=$enterLiveCode, live_code=$liveCode, party_id=$partyId, party_type=$partyType, host_id=$hostId, club_id=$clubId, user_role=$userRole, occasion_type=$occasionType, duration=$duration, business_num=$businessNum, status=$status, wheat_user_list=$wheatUserList "
        )
        val json = JSONObject().apply {
            put("session_id", sessionId)
            put("enter_live_code", enterLiveCode)
            put("live_code", liveCode)
            put("party_id", partyId)
            put("party_type", partyType)
            put("host_id", hostId)
            put("club_id", clubId)
            put("user_role", userRole)
            put("occasion_type", occasionType)
            put("business_num", businessNum)
            put("duration", duration)
            put("wheat_user_list", wheatUserList)
            put("report_json", reportJson)
            put("status", status)
        }
        AnalyticsTracker.trackEvent(partyDurationEvent, json)
    }
    
    /**
     * 上报上麦成功事件
     * 
     * 记录上麦结果
     * 
     * @param sessionId 会话 ID
     * @param resultType 结果类型
     * @param enterLiveCode 进入时的 liveCode
     * @param liveCode 当前 liveCode
     * @param partyId 房间 ID
     * @param partyType 房间类型
     * @param hostId 房主 ID
     * @param clubId 俱乐部 ID
     * @param userRole 用户角色
     * @param position 位置（仅写入日志）
     * @param status 状态
     */
    @JvmStatic
    fun reportWheatSuccess(
        sessionId: String?,
        resultType: String?,
        enterLiveCode: String?,
        liveCode: String?,
        partyId: String?,
        partyType: String?,
        hostId: String?,
        clubId: String?,
        userRole: String?,
        position: String?,
        status: String
    ) {
        Logz.tag("Room_Sensor").d(
            "WheatSuccess - session_id=$sessionId, result_type=$resultType, enter_live_code=$enterLiveCode, live_code=$liveCode, party_id=$partyId, party_type=$partyType, host_id=$hostId, club_id=$clubId, user_role=$userRole, status=$status, position=$position "
        )
        // The position argument appears only in the log line above and is never added to this
        // payload.
        val json = JSONObject().apply {
            put("session_id", sessionId)
            put("result_type", resultType)
            put("enter_live_code", enterLiveCode)
            put("live_code", liveCode)
            put("party_id", partyId)
            put("party_type", partyType)
            put("host_id", hostId)
            put("club_id", clubId)
            put("user_role", userRole)
            // Status is non-nullable in every report method, so it is the one string property
            // always present in the event.
            put("status", status)
        }
        AnalyticsTracker.trackEvent(wheatSuccessEvent, json)
    }
    
    /**
     * 上报上麦时长事件
     * 
     * 记录用户的上麦时长
     * 
     * @param sessionId 会话 ID
     * @param enterLiveCode 进入时的 liveCode
     * @param liveCode 当前 liveCode
     * @param partyId 房间 ID
     * @param partyType 房间类型
     * @param hostId 房主 ID
     * @param clubId 俱乐部 ID
     * @param userRole 用户角色
     * @param duration 上麦时长
     * @param status 状态
     */
    @JvmStatic
    fun reportWheatDuration(
        sessionId: String?,
        enterLiveCode: String?,
        liveCode: String?,
        partyId: String?,
        partyType: String?,
        hostId: String?,
        clubId: String?,
        userRole: String?,
        duration: Long,
        status: String
    ) {
        Logz.tag("Room_Sensor").d(
            "WheatDuration - session_id=$sessionId, enter_live_code=$enterLiveCode, live_code=$liveCode, party_id=$partyId, party_type=$partyType, host_id=$hostId, club_id=$clubId, user_role=$userRole, status=$status, duration=$duration "
        )
        val json = JSONObject().apply {
            put("session_id", sessionId)
            put("enter_live_code", enterLiveCode)
            put("live_code", liveCode)
            put("party_id", partyId)
            put("party_type", partyType)
            put("host_id", hostId)
            put("club_id", clubId)
            put("user_role", userRole)
            // Duration is a primitive long, so this key is always sent. A zero duration is
            // reported as 0 rather than omitted.
            put("duration", duration)
            put("status", status)
        }
        AnalyticsTracker.trackEvent(wheatDurationEvent, json)
    }
    
    /**
     * 上报开麦时长事件
     * 
     * 记录用户的开麦（开启麦克风）时长
     * 
     * @param sessionId 会话 ID
     * @param enterLiveCode 进入时的 liveCode
     * @param liveCode 当前 liveCode
     * @param partyId 房间 ID
     * @param partyType 房间类型
     * @param hostId 房主 ID
     * @param clubId 俱乐部 ID
     * @param userRole 用户角色
     * @param openDuration 开麦时长
     * @param status 状态
     */
    @JvmStatic
    fun reportOpenWheatDuration(
        sessionId: String?,
        enterLiveCode: String?,
        liveCode: String?,
        partyId: String?,
        partyType: String?,
        hostId: String?,
        clubId: String?,
        userRole: String?,
        openDuration: Long,
        status: String
    ) {
        Logz.tag("Room_Sensor").d(
            "OpenWheatDuration - session_id=$sessionId, enter_live_code=$enterLiveCode, live_code=$liveCode, party_id=$partyId, party_type=$partyType, host_id=$hostId, club_id=$clubId, user_role=$userRole, status=$status, open_duration=$openDuration "
        )
        val json = JSONObject().apply {
            put("session_id", sessionId)
            put("enter_live_code", enterLiveCode)
            put("live_code", liveCode)
            put("party_id", partyId)
            put("party_type", partyType)
            put("host_id", hostId)
            put("club_id", clubId)
            put("user_role", userRole)
            // The key is open_duration, not duration, which keeps mic-open time distinct from the
            // on-mic time sent by reportWheatDuration.
            put("open_duration", openDuration)
            put("status", status)
        }
        AnalyticsTracker.trackEvent(openWheatDurationEvent, json)
    }
    /**
     * 上报成员列表页浏览事件
     * 
     * @param url 成员列表页 URL
     * @param pageBusinessId 页面业务 ID
     */
    @JvmStatic
    fun trackClubMemberPage(url: String, pageBusinessId: Long) {
        // 成员列表页通用属性
        val json = JSONObject()
        // Page view payloads are built fresh on each call and handed with the URL to
        // trackScreenUrl. Nothing is cached between screens.
        json.put("\$title", "成员列表页")
        // The club member page uses "club" for both page types, while the voice channel and room
        // pages use "party".
        json.put("page_type", "club")
        json.put("page_business_type", "club")
        
        // pageBusinessId is a primitive long and is always sent, so 0 appears as a real id value.
        json.put("page_business_id", pageBusinessId)
        
        AnalyticsTracker.trackScreenUrl(url, json)
    }
    
    /**
     * 上报语音频道页浏览事件
     * 
     * @param url 语音频道页 URL
     * @param pageBusinessId 页面业务 ID
     */
    @JvmStatic
    fun trackVoiceChannelPage(url: String, pageBusinessId: Long) {
        // 服务器-语音频道页通用属性
        val json = JSONObject()
        // The voice channel page and the room page send identical type properties and differ only
        // in $title, so the title is what separates them in reports.
        json.put("\$title", "服务器-语音频道")
        json.put("page_type", "party")
        json.put("page_business_type", "party")
        
        json.put("page_business_id", pageBusinessId)
        
        AnalyticsTracker.trackScreenUrl(url, json)
        
    }
    
    /**
     * 上报房间页浏览事件
     * 
     * @param url 房间页 URL
     * @param pageBusinessId 页面业务 ID
     */
    @JvmStatic
    fun trackPartyRoomPage(url: String, pageBusinessId: Long) {
        // 房间页通用属性
        val json = JSONObject()
        json.put("\$title", "房间页")
        json.put("page_type", "party")
        json.put("page_business_type", "party")
        
        json.put("page_business_id", pageBusinessId)
        
        AnalyticsTracker.trackScreenUrl(url, json)
    }
    
    /**
     * 上报派对房间元素点击事件
     * 
     * @param view 被点击的 View
     * @param elementName 元素名称
     * @param pageBusinessId 页面业务 ID
     * @param title 页面标题
     * @param elementBusinessType 元素业务类型
     */
    @JvmStatic
    fun trackPartyElementClick(
        view: View,
        elementName: String,
        pageBusinessId: Long,
        title: String? = null,
        elementBusinessType: String? = null
    ) {
        // 语音频道元素点击通用属性
        val json = JSONObject()
        json.put("\$element_name", elementName)
        // page_business_type is fixed to "party" and page_type is never set here. Use
        // trackPageElementClick when the page type must vary.
        json.put("page_business_type", "party")
        json.put("page_business_id", pageBusinessId)
        if (!TextUtils.isNullOrEmpty(title)) {
            // The dollar sign is escaped because this method has a parameter named title. Without
            // the backslash, Kotlin would interpolate it and the key would become the title's
            // value instead of the literal "$title".
            json.put("\$title", title)
        }
        
        if (!TextUtils.isNullOrEmpty(elementBusinessType)) {
            json.put("element_business_type", elementBusinessType)
        }
        
        // Null or empty title and elementBusinessType are left out of the payload entirely, so the
        // analytics backend never receives an empty "$title".
        AnalyticsTracker.setViewProperties2(view, json)
    }

    @JvmStatic
    fun trackPageElementClick(
        view: View,
        elementName: String,
        title: String,
        pageType: String,
        pageBusinessType: String? = null,
        pageBusinessId: String? = null,
        elementBusinessType: String?
    ) {
        // 页面元素点击通用属性
        val json = JSONObject()
        // $element_name, $title and page_type are non-nullable and always sent.
        json.put("\$element_name", elementName)
        json.put("\$title", title)
        json.put("page_type", pageType)
        // The page business type is added only when non-empty, so pages without a business context
        // carry no such key.
        if (!TextUtils.isNullOrEmpty(pageBusinessType)) {
            json.put("page_business_type", pageBusinessType)
        }

        // The id is a String here, unlike the long used by the party methods, and is skipped when
        // null or empty.
        if (!TextUtils.isNullOrEmpty(pageBusinessId)) {
            json.put("page_business_id", pageBusinessId)
        }

        // Unlike the two keys above, this one has no emptiness check. An empty string is sent
        // as-is, while null drops the key, because org.json's put removes a name when given a null
        // value.
        json.put("element_business_type", elementBusinessType)

        AnalyticsTracker.setViewProperties2(view, json)
    }

    @Deprecated("废弃, GuildTrackerUtil中定义了新的事件定义")
    private fun legacyPlaceholder() { }
    
}
