package com.zentezo.quasafen.lthrift.service;

import java.util.Map;

/**
 * Supplies per-request header values; read on every send by RequestHeaders.buildHeaders.
 */
public interface IHeader {

    /**
     * appId
     * @return appId
     */
    String getAppId();

    /**
     * deviceId
     * @return deviceId
     */
    String getDeviceId();

    /**
     * sessionKey
     * @return sessionKey
     */
    String getSessionKey();

    /**
     * language
     *
     * @return language
     */
    String getLang();

    /**
     * channel
     * @return channel
     */
    String getChannel();

    /**
     * Additional request header
     * Unallowed keys: {@link RequestHeaders#KEY_APP_ID}, {@link RequestHeaders#KEY_CLIENT_VERSION}, {@link RequestHeaders#KEY_DEVICE_TYPE},
     * {@link RequestHeaders#KEY_TIMEZONE}, {@link RequestHeaders#KEY_UNIQUE_ID}, {@link RequestHeaders#KEY_TRACE_ID}, {@link RequestHeaders#KEY_LTHRIFT_VERSION},
     * {@link RequestHeaders#KEY_CHANNEL}, {@link RequestHeaders#KEY_DEVICE_ID}, {@link RequestHeaders#KEY_UID}, {@link RequestHeaders#KEY_STAGE},
     * {@link RequestHeaders#KEY_SESSION_KEY}, {@link RequestHeaders#KEY_LANG},
     * Unallowed symbol: contain "_"
     * @return Additional request headers
     */
    Map<String, String> getExtra();

    /**
     * userId
     * @return userId
     */
    long getUid();

    /**
     * stage
     * @return stage
     */
    int getStage();

}
