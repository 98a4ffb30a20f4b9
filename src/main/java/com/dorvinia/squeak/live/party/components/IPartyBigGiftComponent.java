/*
 * Lets a big-gift view be reset, paused, resumed and torn down, and have its web view closed
 * through script.
 */
package com.dorvinia.squeak.live.party.components;

public interface IPartyBigGiftComponent {
    interface IView{
        void reset();

        void closeWebViewByJs();

        void onStop();

        void onResume();

        void destroy();
    }
}
