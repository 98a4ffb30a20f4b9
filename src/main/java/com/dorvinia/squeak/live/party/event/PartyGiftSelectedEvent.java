/*
 * Generic holder that carries one value of any type T in a public field.
 */
package com.dorvinia.squeak.live.party.event;

public class PartyGiftSelectedEvent<T> {
    public T data;

    public PartyGiftSelectedEvent(T data) {
        this.data = data;
    }
}
