package com.dorvinia.squeak.zhiya_login.shanyan;

import android.content.Context;

/**
 * Clicks on the one-click login and bind pages (ShanYanDialogs), answered by AutoLoginManager.
 */
public abstract class ActionListener {

    public abstract void onClickWeiXin(Context context);

    public abstract void onClickQQ(Context context);

    public abstract void onClickSawpPhoneLogin(Context context);

    public abstract void onClickSawpPhoneBind(Context context);

    public abstract void onClose(Context context);

    public abstract void onDebugPage(Context context);
}
