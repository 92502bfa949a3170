/*
 * Keeps one row per tribe with the time it was last visited. The constructor opens the database at
 * DownloadPaths.dbPath, makes a DAO for TribeVisitRecord, creates the table and adds any columns
 * it lacks, so the schema is in place before any recordVisit. recordVisit inserts a row for an
 * unseen tribe id or updates the time of an existing one, then closes the database.
 */
package com.calsalor.yiyoushuo.data.local.tribe;

import android.content.Context;

import com.calsalor.yiyoushuo.business.download.DownloadPaths;
import com.calsalor.yiyoushuo.util.DateUtils;

import io.github.yedaxia.sqliteutils.DatabaseHelper;
import io.github.yedaxia.sqliteutils.TableDao;
import io.github.yedaxia.sqliteutils.TableDaos;

import java.util.Date;

/**
 * 记录兔栏访问
 *
 */
public class TribeVisitStore {
    private TableDao<TribeVisitRecord> visitDao;
    private Context context;
    private DatabaseHelper database;

    public TribeVisitStore(Context context) {
        this.context = context;
        this.database = new DatabaseHelper(context, DownloadPaths.dbPath);
        visitDao = TableDaos.create(database, TribeVisitRecord.class);
        visitDao.createTable();
        visitDao.addMissingColumns();
    }

    public void recordVisit(final long tribeId) {
        try {
            // The id is bound as a string for the placeholder, e.g. 42 becomes "42".
            TribeVisitRecord visit = visitDao.queryFirst("id = ?", tribeId + "");
            String currentTime = DateUtils.format(new Date());
            if (visit == null) {
                visit = new TribeVisitRecord(tribeId, currentTime);
                visitDao.insert(visit);
            } else {
                visit.setLastTime(currentTime);
                visitDao.update(visit, "id = ?", tribeId + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after both the success path and the failure path.
            database.close();
        }
    }
}
