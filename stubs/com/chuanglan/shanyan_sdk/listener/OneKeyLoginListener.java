// Stand-in for the Shanyan one-click carrier login SDK's callback (com.chuanglan.shanyan_sdk), not
// served by any registry. The stand-in OneKeyLoginManager answers it.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
