/*
 * Loads one record by id from the static RecordStore into the static RecordManager.currentRecord
 * and rewrites it by status and remaining count. A record with more than one remaining is
 * decremented; one with exactly one remaining and a time already reached is processed through the
 * owner and then rewritten. The store and current record are static, so every run shares them.
 */
package cn.jpush.android.service;

import android.database.Cursor;

import cn.jpush.android.data.RecordStore;
import cn.jpush.android.util.LogUtil;

final class RecordUpdateTask implements Runnable {
	
	final RecordManager owner;
	final long recordId;
	
	RecordUpdateTask(RecordManager owner, long recordId) {
		this.owner = owner;
		this.recordId = recordId;
	}
	
	/**
	 * 读取记录并更新其计数；只剩一次且时间已到时处理该记录
	 */
	@Override
	public void run() {
		
        // Created lazily from the owner's context; if it stays null, open throws and the catch
        // below swallows it.
        if (RecordManager.recordStore == null && owner.context != null) {
        	RecordManager.recordStore = new RecordStore(owner.context);
        }
        
        Cursor cursor = null;
        try {
            RecordManager.recordStore.open();
            
            cursor = RecordManager.recordStore.query(recordId, 0);
            
            RecordStore.readRecord(cursor, RecordManager.currentRecord);
            
            if (1 == RecordManager.currentRecord.getStatus()) {
                LogUtil.v();
                // Status 1 is written back with 0, 1, 0 as the numeric arguments and content, time
                // and extra kept; nothing is processed.
                RecordManager.recordStore.update(RecordManager.currentRecord.getId(), 0, 1, 0, RecordManager.currentRecord.getContent(), RecordManager.currentRecord.getTime(), RecordManager.currentRecord.getExtra());
                
            } else if (RecordManager.currentRecord.getRemaining() > 1) {
                LogUtil.v();
                
                // Example: remaining 3 is written back as 2; processing waits until a run sees
                // exactly 1.
                RecordManager.recordStore.update(RecordManager.currentRecord.getId(), RecordManager.currentRecord.getRemaining() - 1, 0, 0, RecordManager.currentRecord.getContent(), RecordManager.currentRecord.getTime(), RecordManager.currentRecord.getExtra());
                
            } else if (RecordManager.currentRecord.getRemaining() == 1) {
                LogUtil.v();
                // Epoch milliseconds, the same scale the record time is compared in; a record not
                // yet due is left unchanged so a later run can retry.
                long now = System.currentTimeMillis();
                
                // 记录时间尚未到达时不处理
                if (RecordManager.currentRecord.getTime() > now) {
                	LogUtil.v();
                } else {
                    owner.processRecord(owner.context, RecordManager.currentRecord.getContent(), owner.source, "");
                    
                    // Written back with 0 where the branch above passes the decremented count.
                    RecordManager.recordStore.update(RecordManager.currentRecord.getId(), 0, 0, 0, RecordManager.currentRecord.getContent(), RecordManager.currentRecord.getTime(), RecordManager.currentRecord.getExtra());
                }
            } else {
                LogUtil.v();
            }
            
        } catch (Exception e) {
        } finally {
            // Cursor and store are closed even after an exception, and exceptions from open, query
            // or processing are discarded.
            if (cursor != null)
                cursor.close();
            if (RecordManager.recordStore != null)
                RecordManager.recordStore.close();
        }
	}
}
