/*
 * Three hooks: addRecord with a name string, plus argument-free getRecord and cleanRecord.
 */
package com.lanbevio.baobeiwansha.listener;

public interface RecordCallback {
    void addRecord(String name);
    void getRecord();
    void cleanRecord();
}
