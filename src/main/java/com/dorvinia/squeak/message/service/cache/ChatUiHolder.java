/*
 * Single eagerly created instance behind a private constructor, with no fields.
 */
package com.dorvinia.squeak.message.service.cache;

public final class ChatUiHolder {

    public static final ChatUiHolder instance = new ChatUiHolder();

    private ChatUiHolder() {
    }
}
