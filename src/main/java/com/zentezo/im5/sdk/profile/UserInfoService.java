/*
 * Service that asks UserInfoStorage to clear its stored session and uin, but only while
 * IM5DBHelper reports the database open; otherwise the call does nothing.
 */
package com.zentezo.im5.sdk.profile;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.storage.IM5DBHelper;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.storage.UserInfoStorage;
import com.zentezo.im5.sdk.service.AbsIM5Service;

public class UserInfoService extends AbsIM5Service {
    public void clearSessionUin() {
        BlockTracer2.enter(5628);
        // The static values cached in Profile are not touched here in either case.
        if (IM5DBHelper.isDatabaseOpen()) {
            Logs.d("UserInfoService", "clearSessionUin()~");
            UserInfoStorage infoStorage = StorageProvider.getService(UserInfoStorage.class);
            infoStorage.clearSessionUin();
        }
        BlockTracer2.exit(5628);
    }
}
