/*
 * Declares how the session user's teen setting is stored from a ResponseGetTeenSetting, read back,
 * and have its open flag toggled.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.youthMode;

import com.dorvinia.squeak.common.base.utils.database.db.YouthMode;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public interface IYouthModeHandle {
    void addYouthMode(ZYPartyBusinessPtlbuf.ResponseGetTeenSetting response);

    YouthMode getYouthMode();

    int updateYouthModeStatus(boolean isOpen);
}
