/*
 * Holds a nullable protobuf user and defines equality and hashing by that user's id alone, so
 * beans wrapping the same id match.
 */
package com.dorvinia.squeak.channel_room.room.bean.model;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

public final class LiveUserBean extends BaseBean {
    @org.jetbrains.annotations.Nullable
    private ZYPartyModelPtlbuf.liveGeneralUser user;

    @org.jetbrains.annotations.Nullable
    public final ZYPartyModelPtlbuf.liveGeneralUser getUser() {
        return this.user;
    }

    public final void setUser(@org.jetbrains.annotations.Nullable ZYPartyModelPtlbuf.liveGeneralUser user) {
        this.user = user;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object obj) {
        // Every return path calls BlockTracer2.exit with the same id passed to enter, keeping the
        // trace calls paired.
        BlockTracer2.enter(67605);
        LiveUserBean liveUserBean = null;
        Object other = obj instanceof LiveUserBean ? obj : null;
        if (other != null) {
            liveUserBean = (LiveUserBean) other;
        }
        if (liveUserBean == null) {
            BlockTracer2.exit(67605);
            return false;
        }
        // Equality is decided only by comparing hash codes, so any two beans whose user ids share
        // a Long hash are equal.
        boolean result = hashCode() == liveUserBean.hashCode();
        BlockTracer2.exit(67605);
        return result;
    }

    @Override
    public int hashCode() {
        BlockTracer2.enter(67604);
        ZYPartyModelPtlbuf.liveGeneralUser liveGeneralUser = this.user;
        Long userId;
        if (liveGeneralUser != null) {
            userId = liveGeneralUser.getUserId();
        } else {
            userId = null;
        }
        // A missing user or missing id hashes to 0, so two beans without users compare equal.
        int hash = userId != null ? userId.hashCode() : 0;
        BlockTracer2.exit(67604);
        return hash;
    }
}
