/*
 * Lets readObj turn a deserialized object into a RecordEdit.
 */
package com.dorvinia.lizhifm.record.audiomix;

public interface RecordEditSnapshot {
    
    public RecordEdit generateRecordEditObj();
}
