/*
 * Persists activity config rows in a SQLite table for ActConfManager. save deletes any row with
 * the key and then inserts, which keeps one row per key because the table has no primary key.
 * Every method catches and prints its own exceptions. As a result, failed writes are silent,
 * loadAll may return a partial or empty list, and load returns null.
 */
package com.calsalor.yiyoushuo.component.actconf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ActConfStore {

    private DbHelper helper;

    public ActConfStore(Context context) {
        helper = new DbHelper(context);
    }

    /**
     * Deleting a key that has no row does nothing.
     */
    public void remove(String actKey){
        try{
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("tb_act_conf","act_key = ?",new String[]{actKey});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void save(ActConfRecord record){
        try{
            ContentValues cv = new ContentValues();
            cv.put("act_key",record.key);
            cv.put("act_desc",record.desc);
            cv.put("last_update",record.lastUpdate);
            cv.put("data",record.data);

            SQLiteDatabase db = helper.getWritableDatabase();
            // Delete then insert replaces an existing row; without the delete, a second save of
            // the same key would add a duplicate row.
            db.delete("tb_act_conf","act_key = ?",new String[]{record.key});
            db.insert("tb_act_conf",null,cv);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns rows in the order SQLite yields them, or an empty list when the table is empty or
     * the query fails.
     */
    public List<ActConfRecord> loadAll(){
        List<ActConfRecord> actConfRecordList = new ArrayList<>();
        try{
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from tb_act_conf",null);
            while (cursor.moveToNext()){
                ActConfRecord record = new ActConfRecord();
                record.key = cursor.getString(cursor.getColumnIndex("act_key"));
                record.desc = cursor.getString(cursor.getColumnIndex("act_desc"));
                record.lastUpdate = cursor.getLong(cursor.getColumnIndex("last_update"));
                record.data = cursor.getString(cursor.getColumnIndex("data"));
                actConfRecordList.add(record);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return actConfRecordList;
    }

    /**
     * Returns null when no row matches; if several rows match, only the first is read.
     */
    public ActConfRecord load(String actKey){
        ActConfRecord record = null;
        try{
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from tb_act_conf where act_key = ?",new String[]{actKey});
            if(cursor.getCount() > 0) {
                cursor.moveToFirst();
                record = new ActConfRecord();
                record.key = actKey;
                record.desc = cursor.getString(cursor.getColumnIndex("act_desc"));
                record.lastUpdate = cursor.getLong(cursor.getColumnIndex("last_update"));
                record.data = cursor.getString(cursor.getColumnIndex("data"));
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Opens the database file "act_conf" at schema version 2.
     */
    private static class DbHelper extends SQLiteOpenHelper{

        public DbHelper(Context context) {
            super(context, "act_conf", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The drop lets onCreate also serve as a reset from onUpgrade.
            db.execSQL("DROP TABLE IF EXISTS tb_act_conf");
            db.execSQL("CREATE TABLE tb_act_conf (act_key VARCHAR NOT NULL,act_desc VARCHAR, data VARCHAR, last_update LONG);");
            db.execSQL("CREATE INDEX idx_tb_act_conf_act_key ON tb_act_conf(act_key);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);

        }
    }

}
