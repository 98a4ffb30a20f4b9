/*
 * Decides whether the letter audio guide may show, following the same check order as the card
 * handler but with the letter limits from SyncServerInfo.AudioGuide. The persistent GuideRecord
 * holds maxCount, a daily triggerCount and lastTriggerTime, while the session GuideHistory holds
 * triggerCount and showCount. isShowDialog checks the trigger threshold and then the lifetime,
 * daily and session caps. setData clears the session trigger count and raises the other counters.
 */
package com.dorvinia.squeak.common.base.manager.audio.guide

import com.dorvinia.squeak.common.base.bean.SyncServerInfo
import com.dorvinia.squeak.common.base.manager.trend.TrendManager
import com.dorvinia.squeak.common.base.utils.DateUtils2
import java.util.HashMap
import java.util.TimeZone

/**
 * 功能：发纸件指引
 *
 */
@Deprecated("废弃 可删除")
internal class LetterAudioGuideHandler : BaseService {

    override fun isMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        saveAudioGuideInfo: GuideRecord
    ): Boolean {
        // A lifetime limit of zero blocks the guide. Otherwise maxCount must stay below
        // letterLifeEveryTimes; for example, a limit of 3 allows shows while maxCount is 0, 1 or
        // 2.
        if (audioGuide.letterLifeEveryTimes == 0) return true
        return if (saveAudioGuideInfo.maxCount < audioGuide.letterLifeEveryTimes) {
            false
        } else {
            true
        }
    }

    override fun isDayMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        saveAudioGuideInfo: GuideRecord
    ): Boolean {
        if (audioGuide.letterDayEveryTimes == 0) return true
        // If the day has changed in the default time zone since lastTriggerTime, the daily
        // triggerCount is zeroed before it is compared with letterDayEveryTimes.
        if (!DateUtils2.isSameDayInZone(
                System.currentTimeMillis(),
                saveAudioGuideInfo.lastTriggerTime,
                TimeZone.getDefault()
            )
        ) {
            // 如果不是同一天 重置triggerCount
            saveAudioGuideInfo.triggerCount = 0
        }
        return if (saveAudioGuideInfo.triggerCount < audioGuide.letterDayEveryTimes) {
            false
        } else {
            true
        }
    }

    override fun isAppMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory
    ): Boolean {
        if (audioGuide.letterEveryTimes == 0) return true
        return if (tempAudioGuideInfo.showCount < audioGuide.letterEveryTimes) {
            false
        } else {
            true
        }
    }

    override fun recordTrigger(
        key: Long,
        time: Long,
        tempAudioGuideInfo: GuideHistory,
        tempAudioGuideInfoMap: HashMap<Long, GuideHistory>
    ) {
        // While sendTrend is set, this returns at once. No counter or map entry changes in this
        // method.
        if (TrendManager.sendTrend) return
        val id = tempAudioGuideInfo.ids
    }

    override fun setData(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory,
        saveAudioGuideInfo: GuideRecord,
        tempAudioGuideInfoMap: HashMap<Long, GuideHistory>
    ) {
        // Besides clearing the session trigger count, this records the show: it raises the session
        // showCount and the daily and lifetime counts, and stores the current time for the daily
        // reset.
        tempAudioGuideInfo.triggerCount = 0
        tempAudioGuideInfo.showCount += 1
        saveAudioGuideInfo.triggerCount += 1
        saveAudioGuideInfo.maxCount += 1
        saveAudioGuideInfo.lastTriggerTime = System.currentTimeMillis() //记录触发时间
    }

    override fun isRecordTriggerMaxTime(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory
    ): Boolean {
        // When letterSendSuccTimes is zero the threshold is never met, which keeps isShowDialog
        // false.
        if (audioGuide.letterSendSuccTimes == 0) return false
        return if (tempAudioGuideInfo.triggerCount < audioGuide.letterSendSuccTimes) {
            false
        } else {
            true
        }
    }

    override fun isShowDialog(
        audioGuide: SyncServerInfo.AudioGuide,
        tempAudioGuideInfo: GuideHistory,
        saveAudioGuideInfo: GuideRecord
    ): Boolean {
        if (TrendManager.sendTrend) return false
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
