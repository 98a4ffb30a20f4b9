// Stand-in for the Shanyan one-click login SDK's page action callback (type, code, result).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String result);
}
