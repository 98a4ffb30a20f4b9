/*
 * Generic callback for a click on one gift list item.
 */
package com.dorvinia.squeak.live.party.listener;

public interface OnPartyGiftItemClickListener<T> {
    void onClickItem(T item);
}
