/*
 * Base activity for screens that may have to send the user to login. It gets the host module
 * service from ServiceLocator when the field is initialised and asks it to start the login screen
 * for a result, with a fixed or a caller-chosen request code. onActivityResult is overridden with
 * an empty body, so results go nowhere here unless a subclass overrides it again.
 */
package com.dorvinia.squeak.views.activities;

import android.content.Intent;
import android.os.Bundle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService;
import com.dorvinia.squeak.common.base.route.ServiceLocator;

public class NeedLoginOrRegisterActivity extends BaseActivity {
    /**
     * Request codes for screens opened from here; within this class only BASE_RETRUN_LOGIN is
     * used.
     */
    public static final int BASE_RETRUN_LOGIN = 4098;
    public static final int BASE_RETRUN_REGISTER = 4097;
    public static final int BASE_RETURN_SUBSCRIBE = 4099;
    public static final int BASE_RETURN_SUBSCRIBE_FROM_EXIT_DIALOG_EXIT = 4100;
    public static final int BASE_RETURN_SUBSCRIBE_FROM_EXIT_DIALOG_MINIMIZE = 4101;
    public static final int BASE_RETURN_SUBSCRIBE_FROM_FINISH_DIALOG = 4102;
    public static final int REQUEST_FROM_PHONE_REGISTER = 1;
    /**
     * Read once per instance when it is created; a later change to the holder does not reach this
     * instance.
     */
    private IHostModuleService moduleService = ServiceLocator.HostServiceHolder.hostModuleService;

    public void intentForLogin() {
        BlockTracer2.enter(37);
        // Uses BASE_RETRUN_LOGIN, 4098, as the request code.
        this.moduleService.loginEntranceUtilStartActivityForResult(this, BASE_RETRUN_LOGIN);
        BlockTracer2.exit(37);
    }

    public void intentForLogin(int i) {
        BlockTracer2.enter(43);
        // The caller's code is passed through unchanged, so it must not collide with the other
        // request codes.
        this.moduleService.loginEntranceUtilStartActivityForResult(this, i);
        BlockTracer2.exit(43);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        BlockTracer2.enter(22);
        super.onCreate(bundle);
        BlockTracer2.exit(22);
    }
}
