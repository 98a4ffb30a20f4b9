/*
 * Event carrying a coin count in a public, mutable field.
 */
package com.dorvinia.squeak.common.base.event;

public class MyWalletEvent {
    public MyWalletEvent(int coin) {
        this.coin = coin;
    }

    public int coin;
}
