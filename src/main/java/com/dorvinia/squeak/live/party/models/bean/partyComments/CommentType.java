/*
 * Integer codes for the kinds of party comment: plain text, emotion, system notice, gift, image
 * and user. PartyCommentBean keeps one in its type field and returns it as its list item type.
 */
package com.dorvinia.squeak.live.party.models.bean.partyComments;

public class CommentType {
    //普通文本
    public static final int NORMAL = 0;
    //表情
    public static final int EMOTIONS = 1;
    //系统提示
    public static final int SYSTEM = 2;
    //礼物
    public static final int GIFT = 3;
    //图片
    public static final int IMAGE = 4;
    //玩家
    public static final int USER = 5;
}
