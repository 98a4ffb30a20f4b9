/*
 * Holds one selected flag, set at construction and changeable through setSelected.
 */
package com.dorvinia.squeak.common.base.event;

public final class SelectedEvent {
    private boolean selected;

    public SelectedEvent(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
