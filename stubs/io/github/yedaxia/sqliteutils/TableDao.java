// Stand-in for sqliteutils (io.github.yedaxia.sqliteutils), its DAO (the library's jar is not on Maven
// Central; stand-in names tell what each member does): real SQL on the table a record class names with
// @Table, one column per field marked @Table.Column. Values go in as parameters.
package io.github.yedaxia.sqliteutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableDao<T> {

    private final DatabaseHelper helper;
    private final Class<T> recordClass;
    private final String table;
    /** Column name to field, in declaration order. */
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private final Map<String, String> types = new LinkedHashMap<>();
    private String primaryKey;

    TableDao(DatabaseHelper helper, Class<T> recordClass) {
        this.helper = helper;
        this.recordClass = recordClass;
        this.table = recordClass.getAnnotation(Table.class).name();
        for (Field field : recordClass.getDeclaredFields()) {
            Table.Column column = field.getAnnotation(Table.Column.class);
            if (column == null) {
                continue;
            }
            String name = column.name();
            field.setAccessible(true);
            columns.put(name, field);
            types.put(name, column.type());
            if (column.primaryKey()) {
                primaryKey = name;
            }
        }
    }

    /** Creates the table if it does not exist. */
    public void createTable() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        boolean first = true;
        for (String name : columns.keySet()) {
            sql.append(first ? "" : ", ").append(name).append(' ').append(types.get(name));
            if (name.equals(primaryKey)) {
                sql.append(" PRIMARY KEY");
            }
            first = false;
        }
        helper.database().execSQL(sql.append(')').toString());
    }

    /** Brings an existing table up to the record class: adds the columns it lacks. */
    public void addMissingColumns() {
        List<String> existing = new ArrayList<>();
        try (Cursor cursor = helper.database().rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        for (String name : columns.keySet()) {
            if (!existing.contains(name)) {
                helper.database().execSQL("ALTER TABLE " + table + " ADD COLUMN " + name + ' ' + types.get(name));
            }
        }
    }

    /** Deletes every row. */
    public int deleteAll() {
        return helper.database().delete(table, null, null);
    }

    /** Inserts the record; a numeric primary key left at 0 or null is assigned by SQLite. */
    public long insert(T record) {
        ContentValues values = toValues(record);
        if (primaryKey != null) {
            Object key = values.get(primaryKey);
            if (key == null || (key instanceof Number && ((Number) key).longValue() == 0)) {
                values.remove(primaryKey);
            }
        }
        return helper.database().insertOrThrow(table, null, values);
    }

    /** Updates the rows matching where with the record's values. */
    public int update(T record, String where, String... whereArgs) {
        return helper.database().update(table, toValues(record), where, whereArgs);
    }

    /** Deletes the rows matching where. */
    public int delete(String where, String[] whereArgs) {
        return helper.database().delete(table, where, whereArgs);
    }

    /** The first row matching where, or null. */
    public T queryFirst(String where, String... whereArgs) {
        List<T> found = query(null, where, whereArgs, null, null, null, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows matching where (all rows when null), in the given order. */
    public List<T> query(String[] columnNames, String where, String[] whereArgs, String groupBy, String having, String orderBy) {
        return query(columnNames, where, whereArgs, groupBy, having, orderBy, null);
    }

    private List<T> query(String[] columnNames, String where, String[] whereArgs, String groupBy, String having,
                          String orderBy, String limit) {
        List<T> records = new ArrayList<>();
        SQLiteDatabase database = helper.database();
        try (Cursor cursor = database.query(table, columnNames, where, whereArgs, groupBy, having, orderBy, limit)) {
            while (cursor.moveToNext()) {
                records.add(fromCursor(cursor));
            }
        }
        return records;
    }

    private ContentValues toValues(T record) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                Object value = entry.getValue().get(record);
                String name = entry.getKey();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private T fromCursor(Cursor cursor) {
        try {
            T record = recordClass.getDeclaredConstructor().newInstance();
            for (int index = 0; index < cursor.getColumnCount(); index++) {
                Field field = columns.get(cursor.getColumnName(index));
                if (field == null || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == Date.class) {
                    value = new Date(cursor.getLong(index));
                } else {
                    continue;
                }
                field.set(record, value);
            }
            return record;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
