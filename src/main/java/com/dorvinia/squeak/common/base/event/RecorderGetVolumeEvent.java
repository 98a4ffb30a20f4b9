/*
 * Event carrying one int db value, set once and read-only.
 */
package com.dorvinia.squeak.common.base.event;

public class RecorderGetVolumeEvent {
    public RecorderGetVolumeEvent(int db){
        this.db = db;
    }
    private int db;
    public int getDb(){
        return db;
    }
}
