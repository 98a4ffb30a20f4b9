/*
 * Wraps a protobuf user message in a raw ValueHolder. One constructor takes a ready message as is.
 * The other builds the message from strings, parsing the id string as a long.
 */
package com.dorvinia.squeak.common.base.event.index;

import com.dorvinia.squeak.base.guild.ValueHolder;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

public class UserInfoHolder extends ValueHolder {
    private ZYComuserModelPtlbuf.user user;

    public UserInfoHolder(String userId, String userName, String portrait) {
        ZYComuserModelPtlbuf.user.Builder userBuilder = ZYComuserModelPtlbuf.user.newBuilder();
        try {
            userBuilder.setUserId(Long.parseLong(userId));
            userBuilder.setName(userName);
            userBuilder.setPortrait(portrait);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        user = userBuilder.build();
    }

    public ZYComuserModelPtlbuf.user getUser() {
        return user;
    }

    public UserInfoHolder(ZYComuserModelPtlbuf.user user) {
        this.user = user;
    }
}
