/*
 * Registers six login and phone-verification screens under the host "login", after the base class
 * sets up its own entries. Each key is a slash plus a screen name, which matches the class name
 * for four of the six entries.
 */
package com.luojilab.gen.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.AutoLoginActivity;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataActivity;
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.LoginActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneBindActivity;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view.PhoneVerifyActivity2;
import com.dorvinia.squeak.zhiya_login.login2.userInfo.main.view.SetUserInfoActivity2;

public class LoginUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        BlockTracer2.enter(34626);
        super.initMap();
        routeMapper.put("/AutoLoginActivity", AutoLoginActivity.class);
        routeMapper.put("/FillDataActivity", FillDataActivity.class);
        routeMapper.put("/LoginActivity", LoginActivity.class);
        routeMapper.put("/PhoneBindActivity", PhoneBindActivity.class);
        // Two keys drop the class's version suffix, so callers use the unsuffixed paths:
        // "/PhoneVerifyActivity" opens PhoneVerifyActivity2 and "/SetUserInfoActivity" opens
        // SetUserInfoActivity2.
        routeMapper.put("/PhoneVerifyActivity", PhoneVerifyActivity2.class);
        routeMapper.put("/SetUserInfoActivity", SetUserInfoActivity2.class);
        BlockTracer2.exit(34626);
    }

    @Override
    public String getHost() {
        return "login";
    }
}
