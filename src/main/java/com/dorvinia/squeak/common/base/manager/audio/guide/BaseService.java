/*
 * Declares the contract GuideServices uses to hold its card and chat handlers. Each method takes a
 * SyncServerInfo.AudioGuide together with a GuideHistory, a GuideRecord or both, and two of them
 * also take the map of histories keyed by Long.
 */
package com.dorvinia.squeak.common.base.manager.audio.guide;

import com.dorvinia.squeak.common.base.bean.SyncServerInfo;

import java.util.HashMap;

/**
 * @Description: 语音指引基础接口
 */
interface BaseService {
    boolean isMaxTime(SyncServerInfo.AudioGuide guide, GuideRecord guideRecord);

    void setData(SyncServerInfo.AudioGuide guide, GuideHistory guideHistory,
                 GuideRecord guideRecord, HashMap<Long, GuideHistory> audioGuideHistories);

    boolean isAppMaxTime(SyncServerInfo.AudioGuide guide, GuideHistory guideHistory);

    boolean isDayMaxTime(SyncServerInfo.AudioGuide guide, GuideRecord guideRecord);

    boolean isRecordTriggerMaxTime(SyncServerInfo.AudioGuide guide, GuideHistory guideHistory);

    void recordTrigger(long now, long id, GuideHistory guideHistory, HashMap<Long,
            GuideHistory> audioGuideHistories);

    boolean isShowDialog(SyncServerInfo.AudioGuide guide, GuideHistory guideHistory, GuideRecord guideRecord);
}
