// Stand-in for sqliteutils (io.github.yedaxia.sqliteutils), the database helper under its obfuscated name e:
// new e(context, path) names the SQLite file; it opens on first use and d() closes it (the next use
// opens it again).
package io.github.yedaxia.sqliteutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class e {

    private final File file;
    private SQLiteDatabase database;

    public e(Context context, String path) {
        this.file = new File(path);
    }

    synchronized SQLiteDatabase database() {
        if (database == null || !database.isOpen()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        return database;
    }

    /** close. */
    public synchronized void d() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
