/*
 * Single eagerly created instance behind a private constructor, with no fields.
 */
package com.dorvinia.squeak.message.service.session;

public final class ChatStateHolder {

    public static final ChatStateHolder instance = new ChatStateHolder();

    private ChatStateHolder() {
    }
}
