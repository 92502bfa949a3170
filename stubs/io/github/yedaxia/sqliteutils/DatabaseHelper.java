// Stand-in for sqliteutils (io.github.yedaxia.sqliteutils), its database helper (the library's jar is not
// on Maven Central; stand-in names tell what each member does): new DatabaseHelper(context, path) names the
// SQLite file; it opens on first use and close() closes it (the next use opens it again).
package io.github.yedaxia.sqliteutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DatabaseHelper {

    private final File file;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context, String path) {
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

    public synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
