/*
 * Keeps download records in the shared app database: the constructor prepares the ApkRecord table,
 * and save and delete each match rows by record id and close the database helper when they are
 * done.
 */
package com.calsalor.yiyoushuo.data.local.apk;

import android.content.Context;

import com.calsalor.yiyoushuo.business.download.DownloadPaths;

import io.github.yedaxia.sqliteutils.DatabaseHelper;
import io.github.yedaxia.sqliteutils.TableDao;
import io.github.yedaxia.sqliteutils.TableDaos;

/**
 * Download records in the table t_apk_info, keyed by record id.
 */
public class ApkRecordStore implements ApkRecordDao {
    private TableDao<ApkRecord> recordDao;
    private DatabaseHelper database;

    public ApkRecordStore(Context context) {
        this.database = new DatabaseHelper(context, DownloadPaths.dbPath);
        recordDao = TableDaos.create(database, ApkRecord.class);
        recordDao.createTable();
        recordDao.addMissingColumns();
    }

    /**
     * Inserts the record, or updates the row with the same id.
     */
    @Override
    public void save(ApkRecord record) {
        try {
            // One lookup by id picks insert or update, so saving the same id twice leaves a single
            // row.
            if (recordDao.queryFirst("id = ?", record.id) == null) {
                recordDao.insert(record);
            } else {
                recordDao.update(record, "id = ?", record.id);
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller gets no sign that nothing was
            // written.
            e.printStackTrace();
        } finally {
            // Runs after success and failure alike.
            database.close();
        }
    }

    @Override
    public void delete(ApkRecord record) {
        try {
            recordDao.delete("id = ?", new String[]{record.id});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }
}
