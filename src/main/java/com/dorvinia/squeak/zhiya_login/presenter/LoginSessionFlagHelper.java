/*
 * Sets bit 0 of the integer stored under session key 16 on the current session DAO, writing only
 * when that bit is still clear; any exception is swallowed so the tracer block always closes.
 */
package com.dorvinia.squeak.zhiya_login.presenter;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;

public final class LoginSessionFlagHelper {
    public static final LoginSessionFlagHelper INSTANCE = new LoginSessionFlagHelper();
    private LoginSessionFlagHelper() {}

    /**
     * 置位会话值16中的第0位标志（已置位时不再写入）
     */
    public final void markLoggedIn() {
        BlockTracer2.begin(45158);
        try {
            ZySessionDao zySessionDao = ZySessionDbHelper.getSession();
            Integer flags = (Integer) zySessionDao.getValue(16);
            // A missing value counts as 0, so stored 6 becomes 7, while stored 7 causes no write.
            int f = flags != null ? flags : 0;
            if ((f & 1) == 0) {
                zySessionDao.setValue(16, f | 1);
            }
        } catch (Exception ignore) {
            // ignore
        }
        BlockTracer2.end(45158);
    }
}
