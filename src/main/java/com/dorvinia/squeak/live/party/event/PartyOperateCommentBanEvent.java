/*
 * Carries the user, whether a comment ban is being applied or lifted, and a list position; these
 * are the same three values the forbidden-word list passes to operateCommentBan.
 */
package com.dorvinia.squeak.live.party.event;

import com.dorvinia.squeak.live.party.models.bean.User;

public class PartyOperateCommentBanEvent {

    public User operateUser;
    public boolean isBan;
    public int operatePosition;

    public PartyOperateCommentBanEvent(User operateUser, boolean isBan, int operatePosition) {
        this.operateUser = operateUser;
        this.isBan = isBan;
        this.operatePosition = operatePosition;
    }
}
