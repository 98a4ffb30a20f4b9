package com.dorvinia.squeak.base.base.listeners;

/**
 * A party room screen that holds web views of its own (a page and the turntable game): the JS
 * functions closeWebView and closeTurnTable ask it to close them.
 */
public interface PartyRoomCloseWebViewListener {
    void closeWebView();

    /** A party room without the turntable game (this version's PartyRoomActivity) has none to close. */
    default void closeTurnTableGameWebView() {
    }
}
