/*
 * Lazily created singleton that reads download records through recordDao, deletes them through
 * ApkRecordStore, and drives ApkDownloadService by record status: pauseDownloads pauses waiting
 * and running records, and checkDownloadList restarts passively paused ones. Installation and file
 * checks decide whether a record's apk is ready to use. Every query closes the one shared
 * DatabaseHelper in a finally block, so each read ends with the connection closed.
 */
package com.calsalor.yiyoushuo.app.apk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.calsalor.yiyoushuo.business.download.DownloadPaths;
import com.calsalor.yiyoushuo.data.local.apk.ApkRecord;
import com.calsalor.yiyoushuo.data.local.apk.ApkRecordStore;

import io.github.yedaxia.sqliteutils.DatabaseHelper;
import io.github.yedaxia.sqliteutils.TableDao;
import io.github.yedaxia.sqliteutils.TableDaos;

import java.io.File;
import java.util.List;

/**
 * Entry to the apk download records (table t_apk_info) and to ApkDownloadService.
 */
public class ApkManager {
    private static ApkManager instance;

    private final Context context;
    private final ApkRecordStore recordStore;
    private final DatabaseHelper database;
    private final TableDao<ApkRecord> recordDao;

    private ApkManager(Context context) {
        // Only the application context is kept, so the singleton never holds the activity or
        // service that first asked for it.
        this.context = context.getApplicationContext();
        this.recordStore = new ApkRecordStore(this.context);
        this.database = new DatabaseHelper(this.context, DownloadPaths.dbPath);
        this.recordDao = TableDaos.create(database, ApkRecord.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls ignore
     * their context argument.
     */
    public static synchronized ApkManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApkManager(context);
        }
        return instance;
    }

    private List<ApkRecord> loadRecords() {
        try {
            // The six nulls ask for every row with no filter, grouping or order. The finally block
            // closes the database after the list is built.
            return recordDao.query(null, null, null, null, null, null);
        } finally {
            database.close();
        }
    }

    public ApkRecord findRecord(String packageName) {
        try {
            return recordDao.queryFirst("package_name = ?", packageName);
        } finally {
            database.close();
        }
    }

    public void deleteRecord(ApkRecord record) {
        recordStore.delete(record);
    }

    /**
     * Passively pauses every waiting or running download.
     */
    public void pauseDownloads() {
        for (ApkRecord record : loadRecords()) {
            if (record.getStatus() == ApkRecord.STATUS_DOWNLOADING || record.getStatus() == ApkRecord.STATUS_WAITING) {
                ApkDownloadService.pauseDownload(context, record);
            }
        }
    }

    /**
     * Restarts the downloads that were paused passively (network loss, service end).
     */
    public void checkDownloadList() {
        for (ApkRecord record : loadRecords()) {
            if (record.getStatus() == ApkRecord.STATUS_PASSIVE_PAUSE) {
                ApkDownloadService.startDownload(context, record);
            }
        }
    }

    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return false;
        }
    }

    public boolean isFileExists(ApkRecord record) {
        return record.getFilePath() != null && new File(record.getFilePath()).exists();
    }

    /**
     * Needs both the downloaded status and the file on disk. A record marked downloaded whose file
     * was removed counts as not downloaded.
     */
    public boolean isApkDownloaded(ApkRecord record) {
        return record.getStatus() == ApkRecord.STATUS_DOWNLOADED && isFileExists(record);
    }
}
