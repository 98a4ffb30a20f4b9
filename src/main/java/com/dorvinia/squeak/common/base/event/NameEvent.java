/*
 * Carries one name string in a public, writable field.
 */
package com.dorvinia.squeak.common.base.event;

public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
