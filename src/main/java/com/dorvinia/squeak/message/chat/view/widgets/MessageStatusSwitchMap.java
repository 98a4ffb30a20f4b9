package com.dorvinia.squeak.message.chat.view.widgets;

/**
 * @des MessageStatusSwitchMap
 */
public final class MessageStatusSwitchMap {
}
