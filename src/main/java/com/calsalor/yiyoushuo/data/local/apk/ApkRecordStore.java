package com.calsalor.yiyoushuo.data.local.apk;

import android.content.Context;

import com.calsalor.yiyoushuo.business.download.DownloadPaths;

import io.github.yedaxia.sqliteutils.c;
import io.github.yedaxia.sqliteutils.e;
import io.github.yedaxia.sqliteutils.g;

/**
 * Download records in the table t_apk_info, keyed by record id.
 */
public class ApkRecordStore implements ApkRecordDao {
    private g<ApkRecord> recordDao;
    private e database;

    public ApkRecordStore(Context context) {
        // Opens DownloadPaths.dbPath, the same file TribeChatRecordDao uses, so both tables live
        // in one database.
        this.database = new e(context, DownloadPaths.dbPath);
        recordDao = c.a(database, ApkRecord.class);
        recordDao.a();
        recordDao.b();
    }

    /**
     * Inserts the record, or updates the row with the same id.
     */
    @Override
    public void save(ApkRecord record) {
        // Exceptions are printed and not rethrown, so a failed save looks like a good one to the
        // caller; database.d() runs in finally either way.
        try {
            if (recordDao.c("id = ?", record.id) == null) {
                recordDao.a(record);
            } else {
                recordDao.a(record, "id = ?", record.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.d();
        }
    }

    @Override
    public void delete(ApkRecord record) {
        try {
            recordDao.a("id = ?", new String[]{record.id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.d();
        }
    }
}
