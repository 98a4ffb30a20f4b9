/*
 * Holds string constants for named events, each value spelled exactly like its constant name so
 * the string in code and the string sent match. The class has only static fields and no behaviour.
 */
package com.dorvinia.squeak.common.base.cobubs;

public class CommonCobubConfig {
    public static final String EVENT_MATCHUP_FINDFRIEND_WECHATFRIENDSHARE_CLICK = "EVENT_MATCHUP_FINDFRIEND_WECHATFRIENDSHARE_CLICK";
    public static final String EVENT_MATCHUP_FINDFRIEND_MONMENTSHARE_CLICK = "EVENT_MATCHUP_FINDFRIEND_MONMENTSHARE_CLICK";
    public static final String EVENT_MATCHUP_FINDFRIEND_WEIBOSHARE_CLICK = "EVENT_MATCHUP_FINDFRIEND_WEIBOSHARE_CLICK";
    public static final String EVENT_MATCHUP_FINDFRIEND_QQFRIENDSHARE_CLICK = "EVENT_MATCHUP_FINDFRIEND_QQFRIENDSHARE_CLICK";
    public static final String EVENT_MATCHUP_FINDFRIEND_QQROOMSHARE_CLICK = "EVENT_MATCHUP_FINDFRIEND_QQROOMSHARE_CLICK";

    /**
     * Each value here is the same text as its constant name; renaming a constant without its value
     * keeps the old event name.
     */
    public static final String EVENT_ZHIYA_IDENTIFY_AGAINVIO = "EVENT_ZHIYA_IDENTIFY_AGAINVIO";
    public static final String EVENT_ZHIYA_IDENTIFY_MAKEFRIEND = "EVENT_ZHIYA_IDENTIFY_MAKEFRIEND";
    public static final String EVENT_ZHIYA_UPGRADE_YES = "EVENT_ZHIYA_UPGRADE_YES";

    /**
     * 活跃用户数上报
     */
    public static final String EVENT_ACTIVE_USERS = "EVENT_ACTIVE_USERS";
}
