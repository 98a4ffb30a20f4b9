package com.dorvinia.squeak.pushsdk.interfaces;

import com.dorvinia.squeak.pushsdk.model.UpdatePushToken;

/**
 * Callback that receives a token update meant for the server.
 */
public interface PushUpdateTokenToServerInterface {
    void updateTokenToServerCallBack(UpdatePushToken updatePushToken);
}
