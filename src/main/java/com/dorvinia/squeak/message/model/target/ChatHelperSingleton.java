package com.dorvinia.squeak.message.model.target;

/**
 * Single eagerly created instance behind a private constructor, holding no state.
 */
public final class ChatHelperSingleton {

    public static final ChatHelperSingleton instance = new ChatHelperSingleton();

    private ChatHelperSingleton() {
    }
}
