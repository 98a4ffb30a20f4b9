// Stand-in for the Shanyan one-click carrier login SDK's callback (com.chuanglan.shanyan_sdk), not
// served by any registry. The stand-in OneKeyLoginManager (a_2) answers it with a failure code.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
