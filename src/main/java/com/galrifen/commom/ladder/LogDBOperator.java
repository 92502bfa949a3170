/*
 * Keeps log records in an SQLite table named log in the database ladder, and supports batch
 * insert, a full ordered read, and deletes by id range or by age. Writes use one cached writable
 * handle and reads use a cached readable one, each opened on first use. Each public method catches
 * its own exceptions and only prints and logs them, so failures are not thrown to callers: reads
 * return the rows gathered so far, and a failed insert batch is rolled back.
 */
package com.galrifen.commom.ladder;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.galrifen.commom.ladder.record.RecordInfo;
import com.galrifen.commom.ladder.util.LogWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 操作Log数据库
 */
public class LogDBOperator {

    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;

    /**
     * cursorToRecord looks each column up by name, so the order here does not affect it.
     */
    private final String[] columns = new String[]{"_id", "what", "content", "create_time"};

    /**
     * Built from AppInfo.application when the operator is constructed, so AppInfo.init must run
     * first; a null context makes the helper constructor throw NullPointerException at
     * getDatabasePath.
     */
    private LogDatabaseHelper dbHelper = new LogDatabaseHelper(AppInfo.application);

    private SQLiteDatabase getWritableDatabase() throws Exception {
        if (writableDb == null) {
            writableDb = dbHelper.getWritableDatabase();
        }
        return writableDb;
    }

    private SQLiteDatabase getReadableDatabase() throws Exception {
        if (readableDb == null) {
            readableDb = dbHelper.getReadableDatabase();
        }
        return readableDb;
    }


    /**
     * expiredTime is an age in milliseconds: with 150 days, rows whose create_time is more than
     * 12,960,000,000 ms before now are removed.
     */
    public void deleteExpiredLogs(long expiredTime) {
        long endTime = System.currentTimeMillis() - expiredTime;
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete("log", "create_time < ?", new String[]{endTime + ""});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void insertLog(RecordInfo log) {
        List<RecordInfo> logs = new ArrayList<>();
        logs.add(log);
        insertLogs(logs);
    }

    /**
     * Null or empty input returns at once; otherwise all rows go in one transaction, each stamped
     * with the current time as it is written.
     */
    public void insertLogs(List<RecordInfo> logs) {
        if (logs == null || logs.isEmpty()) return;
        boolean needRollback = false;
        long startTime = System.currentTimeMillis();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // NULL for _id lets SQLite assign the next rowid, since _id is the INTEGER PRIMARY
            // KEY.
            SQLiteStatement statement = db.compileStatement("insert into log (_id,what,content,create_time) values(NULL,?,?,?)");
            db.beginTransaction();
            // Set only after beginTransaction succeeds, so endTransaction is never called without
            // an open transaction.
            needRollback = true;
            for (int i = 0; i < logs.size(); i++) {
                RecordInfo item = logs.get(i);
                statement.bindString(1, item.getKey());
                statement.bindString(2, item.getValue());
                statement.bindLong(3, System.currentTimeMillis());
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            LadderLogger.logDebug("LogDBOperator insertLogs err" + ex.getMessage());
        } finally {
            if (db != null && needRollback) {
                try {
                    // Commits if setTransactionSuccessful was reached; otherwise every row of this
                    // batch is rolled back, so no partial batch is stored.
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
            long optTime = System.currentTimeMillis() - startTime;
            LadderLogger.logDebug("LogDBOperator insertLogs, [size, optTime] : [" + logs.size() + ", " + optTime);
        }
    }

    public void deleteLogs(int rangeStart, int rangeEnd) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // BETWEEN is inclusive, so deleteLogs(5, 9) removes ids 5 through 9.
            db.delete("log", "_id between ? and ?", new String[]{rangeStart + "", rangeEnd + ""});
        } catch (Exception ex) {
            ex.printStackTrace();
            LadderLogger.logError("LogDBOperator deleteLogs, err" + ex.getMessage());
        }
    }

    /**
     * An empty table gives an empty list, never null.
     */
    public List<RecordInfo> queryAllLogs() {
        List<RecordInfo> results = new ArrayList<>();
        long start = System.currentTimeMillis();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Ordered by _id so the ids come back in insert order for range deletes.
            Cursor cursor = db.query("log", columns, null, null, null, null, "_id asc");
            while (cursor.moveToNext()) {
                RecordInfo record = cursorToRecord(cursor);
                results.add(record);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            LadderLogger.logError("LogDBOperator queryAllLogs, " + " err" + ex.getMessage());
        } finally {
            long optTime = System.currentTimeMillis() - start;
            LadderLogger.logDebug("LogDBOperator queryAllLogs, [size, optTime] : [" + results.size() + ", " + optTime);
            // always hands back what was read so far, even on errors
            return results;
        }
    }

    private RecordInfo cursorToRecord(Cursor cursor) {
        RecordInfo item = new RecordInfo();
        item.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        item.setKey(cursor.getString(cursor.getColumnIndex("what")));
        item.setValue(cursor.getString(cursor.getColumnIndex("content")));
        item.setTimestamp(cursor.getLong(cursor.getColumnIndex("create_time")));
        return item;
    }

    public class LogDatabaseHelper extends SQLiteOpenHelper {

        Context context;

        /**
         * Creates the parent directory of the database path up front, so the folder exists before
         * the first open.
         */
        public LogDatabaseHelper(Context context) {
            super(context, "ladder", null, 1, null);
            this.context = context;
            String dbName = this.context.getDatabasePath("ladder").getAbsolutePath();
            LogWriter.ensureDir(dbName.substring(0, dbName.lastIndexOf(File.separator)), true);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS log;");
            sqLiteDatabase.execSQL("CREATE TABLE log " +
                    "(_id INTEGER PRIMARY KEY, what VARCHAR, " +
                    "content TEXT, " +
                    "create_time LONG NOT NULL);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Any version change drops the table, and every stored log with it, before onCreate
            // rebuilds it.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS log");
            onCreate(sqLiteDatabase);
        }
    }
}
