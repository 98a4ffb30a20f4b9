package com.dorvinia.squeak.message.chat.view.fragment;

/**
 * @des ConversationTypeSwitchMap
 */
public final class ConversationTypeSwitchMap {
}
