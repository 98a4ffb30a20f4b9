/*
 * Mutable column and row counts for a grid; both stay 0 until their setters are called.
 */
package com.dorvinia.squeak.channel_room.room.bean.model;

public final class GridSizeBean extends BaseBean {
    private int columnCount;
    private int rowCount;

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setColumnCount(int count) {
        this.columnCount = count;
    }

    public final void setRowCount(int count) {
        this.rowCount = count;
    }

}
