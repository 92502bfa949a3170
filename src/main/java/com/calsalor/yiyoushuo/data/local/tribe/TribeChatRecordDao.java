/*
 * Stores a chat time per tribe id in the shared app database: find reads the row and save writes
 * the current time, and each closes the database helper when it ends.
 */
package com.calsalor.yiyoushuo.data.local.tribe;

import android.content.Context;

import com.calsalor.yiyoushuo.business.download.DownloadPaths;
import com.calsalor.yiyoushuo.util.DateUtils;

import java.util.Date;

import io.github.yedaxia.sqliteutils.DatabaseHelper;
import io.github.yedaxia.sqliteutils.TableDao;
import io.github.yedaxia.sqliteutils.TableDaos;

/**
 * Remembers the first chat with each tribe (table t_chat_visit).
 */
public class TribeChatRecordDao {
    private TableDao<TribeChatRecord> chatDao;
    private DatabaseHelper database;

    public TribeChatRecordDao(Context context) {
        this.database = new DatabaseHelper(context, DownloadPaths.dbPath);
        chatDao = TableDaos.create(database, TribeChatRecord.class);
        chatDao.createTable();
        chatDao.addMissingColumns();
    }

    public TribeChatRecord find(String id) {
        try {
            // Null means either that no row has this id or that the query failed.
            return chatDao.queryFirst("id = ?", id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            database.close();
        }
    }

    /**
     * Stores now as the chat time of the tribe, inserting the row the first time.
     */
    public void save(String id) {
        try {
            // The time is taken once, before the lookup, from the current date formatted by
            // DateUtils.
            TribeChatRecord record = new TribeChatRecord(id, DateUtils.format(new Date()));
            if (chatDao.queryFirst("id = ?", id) == null) {
                chatDao.insert(record);
            } else {
                // A row that is already there is overwritten, so a later save replaces the earlier
                // time.
                chatDao.update(record, "id = ?", id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }
}
