/*
 * Static entry points that return helper instances from their getInstance methods: CommonDBHelper
 * as the session store, and IM5DBHelper for SQL access by the storage classes.
 */
package com.zentezo.im5.sdk.storage;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.sdk.db.common.CommonDBHelper;

public class DatabaseProvider {

    public static CommonDBHelper getSessionStore() {
        BlockTracer2.enter(28093);
        CommonDBHelper helper = CommonDBHelper.getInstance();
        BlockTracer2.exit(28093);
        return helper;
    }

    public static IM5DBHelper getSqlSession() {
        BlockTracer2.enter(28092);
        IM5DBHelper helper = IM5DBHelper.getInstance();
        BlockTracer2.exit(28092);
        return helper;
    }
}
