/*
 * Describes navigation to the QRCodeActivity path of the "host" module. It adds no extras of its
 * own and uses request code 0.
 */
package com.dorvinia.squeak.common.base.router.module.host;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.module.AbsModuleIntent;

public class QRCodeActivityIntent extends AbsModuleIntent {
    public QRCodeActivityIntent(Context context) {
        super(context);
    }

    @Override
    protected String getModulePath() {
        return "QRCodeActivity";
    }

    @Override
    protected String getModuleHost() {
        return "host";
    }

    @Override
    public int getRequestCode() {
        return 0;
    }
}
