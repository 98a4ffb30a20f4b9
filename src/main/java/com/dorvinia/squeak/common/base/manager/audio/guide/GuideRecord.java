package com.dorvinia.squeak.common.base.manager.audio.guide;

/**
 * @Description: 记录
 */
class GuideRecord {
    /**
     * 当天数量
     */
    public int shownCount;
    /**
     * 上一次弹出时间
     */
    public long lastShownTime;
    /**
     * 上一次触发时间
     */
    public long lastTriggerTime;
    /**
     * 总数
     */
    public int maxCount;
    /**
     * 当天数量
     */
    public int dayCount;
    /**
     * 触发次数
     */
    public int triggerCount;
}
