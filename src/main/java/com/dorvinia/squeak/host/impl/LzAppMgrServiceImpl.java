/*
 * Implements the app-manager service by forwarding each call to the AppManager singleton. The
 * calls read and set its activated flag and mark an absolute exit with the given context.
 */
package com.dorvinia.squeak.host.impl;

import android.content.Context;

import com.dorvinia.squeak.AppManager;
import com.dorvinia.squeak.common.base.router.provider.host.ILzAppMgrService;

public class LzAppMgrServiceImpl implements ILzAppMgrService {
    @Override
    public boolean isActivated() {
        return AppManager.getInstance().isActivated();
    }

    @Override
    public void setActivatedState(boolean state) {
        AppManager.getInstance().setActivated(state);
    }

    @Override
    public void setAbsolutelyExit(Context context) {
        AppManager.getInstance().setAbsolutelyExit(context);
    }
}
