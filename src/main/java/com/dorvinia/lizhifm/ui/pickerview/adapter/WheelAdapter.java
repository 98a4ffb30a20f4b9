/*
 * Defines how a wheel picker reads items by position, counts them, and finds an item's position.
 */
package com.dorvinia.lizhifm.ui.pickerview.adapter;

public interface WheelAdapter<T> {
    T getItem(int i);

    int getItemsCount();

    int indexOf(T t);
}
