/*
 * Declares an IBaseService contract with an activated flag setter and getter and an absolute-exit
 * call.
 */
package com.dorvinia.squeak.common.base.router.provider.host;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public interface ILzAppMgrService extends IBaseService {
    void setActivatedState(boolean activatedState);

    boolean isActivated();

    void setAbsolutelyExit(Context context);

}
