/*
 * Decides whether the card audio guide may show, using the limits in SyncServerInfo.AudioGuide, a
 * GuideRecord kept across days and a GuideHistory kept per app session. recordTrigger counts
 * triggers in the session record and stores that record in the map under key. isShowDialog checks
 * the trigger threshold and then the lifetime, daily and session caps. setData clears the trigger
 * count and raises the show counters. While TrendManager.sendTrend is set, nothing is recorded and
 * no dialog is allowed.
 */
package com.dorvinia.squeak.common.base.manager.audio.guide

import com.dorvinia.squeak.common.base.bean.SyncServerInfo
import com.dorvinia.squeak.common.base.manager.trend.TrendManager
import com.dorvinia.squeak.common.base.utils.DateUtils2
import java.util.HashMap
import java.util.TimeZone

/**
 * 功能：刷卡指引
 *
 */
@Deprecated("废弃 可删除")
internal class CardAudioGuideHandler : BaseService {

    /**
     * 一生次数
     */
    override fun isMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        saveAudioGuideInfo: GuideRecord
    ): Boolean {
        // A lifetime limit of zero counts as already reached, so the guide never shows. The
        // lifetime tally compared here is the record's dayCount.
        if (audioGuide.cardEveryLifeTimes == 0) return true
        return if (saveAudioGuideInfo.dayCount < audioGuide.cardEveryLifeTimes) false else true
    }

    /**
     * 一天内次数
     */
    override fun isDayMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        saveAudioGuideInfo: GuideRecord
    ): Boolean {
        if (audioGuide.cardEveryDayTimes == 0) return true
        // Resets the daily count when the last show fell on another day in the default time zone.
        // For example, with a limit of 2, a shownCount of 2 left from yesterday becomes 0 and the
        // check passes.
        if (!DateUtils2.isSameDayInZone(
                System.currentTimeMillis(),
                saveAudioGuideInfo.lastShownTime,
                TimeZone.getDefault()
            )
        ) {
            // 如果不是同一天 重置shownCount
            saveAudioGuideInfo.shownCount = 0
        }
        return if (saveAudioGuideInfo.shownCount < audioGuide.cardEveryDayTimes) {
            false
        } else {
            true
        }
    }

    /**
     * 一次app声明周期内
     */
    override fun isAppMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory
    ): Boolean {
        if (audioGuide.cardEveryTimes == 0) return true
        return if (tempAudioGuideInfo.dayCount < audioGuide.cardEveryTimes) false else true
    }

    override fun recordTrigger(
        time: Long,
        key: Long,
        tempAudioGuideInfo: GuideHistory,
        tempAudioGuideInfoMap: HashMap<Long, GuideHistory>
    ) {
        if (TrendManager.sendTrend) return
        // 触发时，只记录
        tempAudioGuideInfo.appCount += 1
        tempAudioGuideInfoMap[key] = tempAudioGuideInfo
    }

    override fun setData(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory,
        saveAudioGuideInfo: GuideRecord,
        tempAudioGuideInfoMap: HashMap<Long, GuideHistory>
    ) {
        // 发送时 刷卡次数 + 1
        tempAudioGuideInfo.appCount = 0
        tempAudioGuideInfo.dayCount += 1
        saveAudioGuideInfo.shownCount += 1
        saveAudioGuideInfo.dayCount += 1 //已展示次数
        saveAudioGuideInfo.lastShownTime = System.currentTimeMillis() //记录展示时间
    }

    override fun isRecordTriggerMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory
    ): Boolean {
        // A session cap of zero makes this check return false, so no dialog shows. Otherwise the
        // threshold is met once appCount reaches triggerSwipeCardTimes.
        if (audioGuide.cardEveryTimes == 0) return false
        return if (tempAudioGuideInfo.appCount < audioGuide.triggerSwipeCardTimes) {
            false
        } else {
            true
        }
    }

    /**
     * 控制流程 及次数
     */
    override fun isShowDialog(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory,
        saveAudioGuideInfo: GuideRecord
    ): Boolean {
        if (TrendManager.sendTrend) return false
        // The checks short-circuit in this order, so the daily reset inside isDayMaxTime only
        // happens when the trigger threshold is met and the lifetime cap is not.
        if (isRecordTriggerMaxTime(audioGuide, tempAudioGuideInfo)
            && !isMaxTime(
                audioGuide,
                saveAudioGuideInfo
            )
            && !isDayMaxTime(audioGuide, saveAudioGuideInfo)
            && !isAppMaxTime(audioGuide, tempAudioGuideInfo)
        ) {
            return true
        }
        return false
    }
}
