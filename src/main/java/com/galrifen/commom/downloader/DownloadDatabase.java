/*
 * Persists download tasks and the progress of their segments in a SQLite database named
 * "downloader". One table holds a row per task, and a second holds segments keyed by task id and
 * sub id, with start, current and end offsets. Saves replace any earlier row with the same key by
 * deleting and then inserting. Every method catches and prints its exceptions, so callers never
 * see an error and loads return whatever was read, possibly nothing. Task rows and segment rows
 * are deleted by separate calls.
 */
package com.galrifen.commom.downloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: Access SqliteDatabase for process saving and loading. </p>
 */
public class DownloadDatabase {

    /**
     * Opens the "downloader" database at version 3; SQLiteOpenHelper calls onCreate for a new file
     * and onUpgrade when the stored version is lower.
     */
    private static class DownloadDbHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 3;

        public DownloadDbHelper(Context context) {
            super(context, "downloader", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The drop statements let onUpgrade reuse onCreate while the tables still exist.
            db.execSQL("DROP TABLE IF EXISTS tb_download_process");
            db.execSQL(
                    "CREATE TABLE tb_download_process " +
                            "(task_id LONG NOT NULL, " +
                            "download_url VARCHAR, " +
                            "file_path VARCHAR, " +
                            "download_status INTEGER, " +
                            "error_type INTEGER, " +
                            "error_message VARCHAR, " +
                            "create_time LONG, " +
                            "extend VARCHAR);");
            // The task_id column has no unique constraint, so one row per task holds only because
            // saveProcess deletes before it inserts.
            db.execSQL("CREATE INDEX idx_download_process_task_id ON tb_download_process(task_id);");

            db.execSQL("DROP TABLE IF EXISTS tb_download_sub_process");
            db.execSQL(
                    "CREATE TABLE tb_download_sub_process " +
                            "(task_id LONG NOT NULL, " +
                            "sub_id INTEGER, " +
                            "start_idx LONG, "+
                            "current_idx LONG, " +
                            "end_idx LONG);");
            db.execSQL("CREATE INDEX idx_download_sub_process_task_id ON tb_download_sub_process(task_id);");
        }

        /**
         * Any version change drops and recreates both tables, so all saved tasks and segment
         * offsets are lost on upgrade.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    private DownloadDbHelper dbHelper;

    /**
     * The helper opens the database only on the first getWritableDatabase or getReadableDatabase
     * call.
     */
    public DownloadDatabase (Context context) {
        dbHelper = new DownloadDbHelper(context);
    }

    /**
     * Works as an upsert keyed on task_id: the delete removes every existing row for the task,
     * then the insert adds the new one. When every write goes through here, at most one row per
     * task remains.
     */
    public void saveProcess(DownloadProcess process) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("task_id", process.taskId);
            cv.put("download_url", process.downloadUrl);
            cv.put("file_path", process.filePath);
            cv.put("download_status", process.downloadStatus);
            cv.put("error_type", process.errorType);
            cv.put("error_message", process.errorMessage);
            cv.put("create_time", process.createTime);
            cv.put("extend", process.extend);

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String whereClause = "task_id = ?";
            db.delete("tb_download_process", whereClause,
                    new String[]{String.valueOf(process.taskId)});

            db.insert("tb_download_process", null, cv);
        } catch (Exception e) {
            // Eat all exceptions.
            e.printStackTrace();
        }
    }

    /**
     * Returns tasks oldest first by create_time. After an error the list keeps the rows read
     * before it, and it stays empty if the database could not be opened.
     */
    public List<DownloadProcess> loadProcesses() {
        List<DownloadProcess> list = new ArrayList<DownloadProcess>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String query = "select * from tb_download_process " +
                    "order by create_time asc";

            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                DownloadProcess process = new DownloadProcess();
                // Columns are looked up by name, so the column order of select * does not matter.
                process.taskId = cursor.getLong(cursor.getColumnIndex("task_id"));
                process.downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
                process.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                process.downloadStatus = cursor.getInt(cursor.getColumnIndex("download_status"));
                process.errorType = cursor.getInt(cursor.getColumnIndex("error_type"));
                process.errorMessage = cursor.getString(cursor.getColumnIndex("error_message"));
                process.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
                process.extend = cursor.getString(cursor.getColumnIndex("extend"));

                list.add(process);
            }
            cursor.close();
        } catch (Exception e) {
            // Eat all exceptions.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Removes only the task row; its segment rows remain until deleteSubProcesses is called with
     * the same id.
     */
    public void deleteProcess(long taskId) {
        try {
            String whereClause = "task_id = ?";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("tb_download_process", whereClause,
                    new String[]{String.valueOf(taskId)});
        } catch (Exception e) {
            // Eat all exceptions.
            e.printStackTrace();
        }
    }

    public void deleteSubProcesses(long taskId) {
        try {
            String whereClause = "task_id = ?";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("tb_download_sub_process", whereClause,
                    new String[]{String.valueOf(taskId)});
        } catch (Exception e) {
            // Eat all exceptions.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the segment for the pair (taskId, subId); the stored task id comes from the
     * argument, not from subProcess.taskId.
     */
    public void saveSubProcess(long taskId, DownloadSubProcess subProcess) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("task_id", taskId);
            cv.put("sub_id", subProcess.subId);
            cv.put("start_idx", subProcess.startIdx);
            cv.put("current_idx", subProcess.currentIdx);
            cv.put("end_idx", subProcess.endIdx);

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String whereClause = "task_id = ? and sub_id = ?";
            db.delete("tb_download_sub_process", whereClause,
                    new String[]{String.valueOf(taskId), String.valueOf(subProcess.subId)});

            db.insert("tb_download_sub_process", null, cv);
        } catch (Exception e) {
            // Eat all exceptions.
            e.printStackTrace();
        }
    }

    /**
     * Changes only current_idx of an existing segment; when no row matches the pair, nothing is
     * written and no row is created, so saveSubProcess must come first.
     */
    public void updateSubProcessIndex(long taskId, int subId, long index) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("current_idx", index);

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String whereClause = "task_id = ? and sub_id = ?";
            db.update("tb_download_sub_process", cv, whereClause,
                    new String[]{String.valueOf(taskId), String.valueOf(subId)});
        } catch (Exception e) {
            // Eat all exceptions.
            e.printStackTrace();
        }
    }

    /**
     * The query has no ORDER BY, so segments come back in whatever order SQLite returns rather
     * than by sub_id.
     */
    public List<DownloadSubProcess> loadSubProcesses(long taskId) {
        List<DownloadSubProcess> list = new ArrayList<DownloadSubProcess>();
        try {
            String whereClause = "task_id = ?";
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from tb_download_sub_process where " +
                    whereClause, new String[]{String.valueOf(taskId)});
            while (cursor.moveToNext()) {
                DownloadSubProcess subProcess = new DownloadSubProcess();
                subProcess.taskId = cursor.getLong(cursor.getColumnIndex("task_id"));
                subProcess.subId = cursor.getInt(cursor.getColumnIndex("sub_id"));
                subProcess.startIdx = cursor.getLong(cursor.getColumnIndex("start_idx"));
                subProcess.currentIdx = cursor.getLong(cursor.getColumnIndex("current_idx"));
                subProcess.endIdx = cursor.getLong(cursor.getColumnIndex("end_idx"));

                list.add(subProcess);
            }
            cursor.close();
        } catch (Exception e) {
            // Eat all exceptions.
            e.printStackTrace();
        }

        return list;
    }

}
