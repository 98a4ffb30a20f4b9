/*
 * Server-synced configuration bag whose public fields are set by other code and read by feature
 * code. Every nested type except MatchModuleConfig is an inner class, so creating one needs an
 * enclosing SyncServerInfo instance. A few helpers derive values: getAudioGuide creates an empty
 * guide on first access, hasRoomWelcomeMsg tests the welcome text, and getVoiceInsertLogic packs
 * three insert fields into a new VoiceInsertLogic.
 */
package com.dorvinia.squeak.common.base.bean;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.VoiceInsertLogic;

import java.util.ArrayList;
import java.util.List;

public class SyncServerInfo {

    public int timeStamp;
    public int execInsertVoicebottleTimes;
    public boolean execInsertVoicebottle;
    public List<VoiceBottleExpire> voiceBottleExpire;
    public boolean isOpenVoiceChanger;
    public boolean imSendImg;
    public int userTagsLimitCount;
    public ChargeDiscount chargeDiscount;
    public UserIncomeQueryEntranceConfig userIncomeQueryEntranceConfig;
    public WechatCharge welfare;
    public PaymentConfig paymentConfig;
    public AudioGuide audioGuide;
    public RandomPartyConfig randomPartyConfig;
    public PartyRanConfig partyRanConfig;
    public MatchModuleConfig matchModuleConfig;
    public String roomWelcomeMsg;
    public boolean isOpenRoulette;

    /**
     * When no guide is set, creates and stores one with every count 0, so the result is non-null
     * and later calls return that same instance.
     */
    public AudioGuide getAudioGuide() {
        BlockTracer2.begin(59245);
        if (audioGuide == null) {
            audioGuide = new AudioGuide();
        }
        BlockTracer2.end(59245);
        return audioGuide;
    }

    public class VoiceBottleExpire {
        public int sceneType;
        public int expireMinute;
        public boolean isOpen;

    }

    public class ChargeDiscount {
        public int expireDay;
        public String promoteText;
        public long dateline;
        public long timeStamp;
    }

    public class UserIncomeQueryEntranceConfig {
        public String iconUrl;
        public String title;
        public boolean isOpen;
        public String action;
    }

    public class WechatCharge {
        public String url;
    }

    public class PaymentConfig {
        public String payPageUrl;
    }

    public class AudioGuide {
        public int letterLifeEveryTimes; // 配音剧本单个账号最多售卖次数 0:不限制
        public int letterDayEveryTimes;  // 配音剧本单个账号一天最多售卖次数 0:不限制
        public int cardEveryLifeTimes;   // 暗恋我电子名片单个账号最多售卖次数 0:不限制
        public int cardEveryDayTimes;    // 暗恋我电子名片单个账号一天最多售卖次数 0:不限制
        public int cardEveryTimes;       // 卖卡能力  1：开启 0：关闭
        public int letterEveryTimes;     // 卖书能力  1：开启 0：关闭
        public int letterSendSuccTimes;  // 还差x次发出录音封信可以触发求卡
        public int triggerSwipeCardTimes;// 记录触发铂金卡最少需要滑卡次数
    }

    public class RandomPartyConfig {
        public boolean isOpenPublicModeTips;// 公开模式下滑卡提示
        public boolean isShowMoreButton;
    }

    public class PartyRanConfig {
        public String title;
        public String webUrl;
        public String iconUrl;
        public String action;
        public boolean isOpen;
    }

    public static class MatchModuleConfig {

        public int defaultTag;
        public ArrayList<Integer> matchModuleTags;
        public boolean isNeedCache;
        public boolean isAF;

        /**
         * Starts with an empty tag list, so matchModuleTags is non-null after normal construction.
         */
        public MatchModuleConfig() {
            this.matchModuleTags = new ArrayList<>();
        }

        /**
         * Fallback config with no tags, defaultTag -1, and caching and isAF off. Assigning an
         * empty list again after the constructor's own leaves the same result.
         */
        public static MatchModuleConfig getDefault() {
            BlockTracer2.begin(76311);
            MatchModuleConfig config = new MatchModuleConfig();
            config.matchModuleTags = new ArrayList<>();
            config.defaultTag = -1;
            config.isNeedCache = false;
            config.isAF = false;
            BlockTracer2.end(76311);
            return config;
        }

        /**
         * Prints all four fields, with the tag list shown by ArrayList's toString; for
         * getDefault() the result is MatchModuleConfig{defaultTag=-1, matchModuleTags=[],
         * isNeedCache=false, isAF=false}.
         */
        @Override
        public String toString() {
            BlockTracer2.begin(76310);
            String string = "MatchModuleConfig{" +
                    "defaultTag=" + defaultTag +
                    ", matchModuleTags=" + matchModuleTags +
                    ", isNeedCache=" + isNeedCache +
                    ", isAF=" + isAF +
                    '}';
            BlockTracer2.end(76310);
            return string;
        }
    }

    public boolean isOpenVoiceChanger() {
        return isOpenVoiceChanger;
    }

    /**
     * Null and "" both give false through TextUtils.isEmpty; a whitespace-only message still
     * counts as present.
     */
    public boolean hasRoomWelcomeMsg() {
        BlockTracer2.begin(59248);
        if (TextUtils.isEmpty(roomWelcomeMsg)) {
            BlockTracer2.end(59248);
            return false;
        } else {
            BlockTracer2.end(59248);
            return true;
        }
    }

    /**
     * Builds a new VoiceInsertLogic on each call from timeStamp, execInsertVoicebottleTimes and
     * execInsertVoicebottle, in that order. Nothing is cached, so field changes show up in the
     * next call.
     */
    public VoiceInsertLogic getVoiceInsertLogic() {
        BlockTracer2.begin(59247);
        VoiceInsertLogic voiceInsertLogic = new VoiceInsertLogic(timeStamp, execInsertVoicebottleTimes, execInsertVoicebottle);
        BlockTracer2.end(59247);
        return voiceInsertLogic;
    }
}
