package com.dorvinia.squeak.base.base.listeners;

/**
 * A party room screen that holds web views of its own (a page and the turntable game): the JS
 * functions closeWebView and closeTurnTable ask it to close them.
 */
public interface PartyRoomCloseWebViewListener {
    void closeWebView();

    void closeTurnTableGameWebView();
}
