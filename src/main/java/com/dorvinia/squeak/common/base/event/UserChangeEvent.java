/*
 * Carries a nullable list of live-user change records from the party protocol, together with a
 * long version. Both are set by the constructor and can be replaced through setters. The list is
 * kept by reference, and the version is stored as given with no ordering check.
 */
package com.dorvinia.squeak.common.base.event;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class UserChangeEvent {
    @Nullable
    private List<ZYPartyModelPtlbuf.liveUserChangeInfo> changes;
    private long version;

    public UserChangeEvent(@Nullable List<ZYPartyModelPtlbuf.liveUserChangeInfo> changes, long version) {
        this.changes = changes;
        this.version = version;
    }

    @Nullable
    public final List<ZYPartyModelPtlbuf.liveUserChangeInfo> getChanges() {
        return this.changes;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setChanges(@Nullable List<ZYPartyModelPtlbuf.liveUserChangeInfo> changes) {
        this.changes = changes;
    }

    public final void setVersion(long version) {
        this.version = version;
    }
}
