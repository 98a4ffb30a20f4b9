/*
 * Recognises a system tip message of custom type 1 by checking the message object name before
 * reading its typed content.
 */
package com.dorvinia.squeak.im.im.helper;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.bean.im.SystemTipsMessage;

import io.rong.imlib.model.Message;

public class RYSystemTipHelper {

    public static boolean isSystemAddFriendMessage(Message message) {
        boolean result = false;
        // The object name must be exactly app:SystemTipsMsg before the content is cast to
        // SystemTipsMessage.
        if (null != message && null != message.getContent() && !TextUtils.isNullOrEmpty(message.getObjectName())
                && message.getObjectName().equals("app:SystemTipsMsg")) {
            SystemTipsMessage systemTipsMessage = (SystemTipsMessage) message.getContent();
            // Any custom type other than 1 leaves the result false.
            if (systemTipsMessage.getCustomType() == 1) {
                result = true;
            }
        }
        return result;
    }
}
