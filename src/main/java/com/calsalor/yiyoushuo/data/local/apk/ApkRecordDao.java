package com.calsalor.yiyoushuo.data.local.apk;

/**
 * Saves and deletes download records.
 */
public interface ApkRecordDao {

    /**
     * ApkRecordStore implements this, and there a failed write is printed, not thrown.
     */
    void save(ApkRecord record);

    void delete(ApkRecord record);
}
