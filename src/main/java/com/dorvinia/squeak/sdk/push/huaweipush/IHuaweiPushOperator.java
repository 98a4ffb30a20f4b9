/*
 * Common push operations implemented by HuaweiPushManager and HuaweiPushProxy.
 */
package com.dorvinia.squeak.sdk.push.huaweipush;

public interface IHuaweiPushOperator {

    void connect();

    void disconnect();

    void pushTokenToServer();

    void setEnablePush(boolean enablePush);

}
