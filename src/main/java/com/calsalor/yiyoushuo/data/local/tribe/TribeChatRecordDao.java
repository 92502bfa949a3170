package com.calsalor.yiyoushuo.data.local.tribe;

import android.content.Context;

import com.calsalor.yiyoushuo.business.download.DownloadPaths;
import com.calsalor.yiyoushuo.util.DateUtils;

import java.util.Date;

import io.github.yedaxia.sqliteutils.c;
import io.github.yedaxia.sqliteutils.e;
import io.github.yedaxia.sqliteutils.g;

/**
 * Remembers the first chat with each tribe (table t_chat_visit).
 */
public class TribeChatRecordDao {
    private g<TribeChatRecord> chatDao;
    private e database;

    public TribeChatRecordDao(Context context) {
        // Same database file as ApkRecordStore at DownloadPaths.dbPath.
        this.database = new e(context, DownloadPaths.dbPath);
        chatDao = c.a(database, TribeChatRecord.class);
        chatDao.a();
        chatDao.b();
    }

    public TribeChatRecord find(String id) {
        try {
            return chatDao.c("id = ?", id);
        } catch (Exception e) {
            e.printStackTrace();
            // null means either no row or a failed read; callers cannot tell the two apart.
            return null;
        } finally {
            database.d();
        }
    }

    /**
     * Stores now as the chat time of the tribe, inserting the row the first time.
     */
    public void save(String id) {
        try {
            // The record is built before the check, so insert and update write the same formatted
            // time string.
            TribeChatRecord record = new TribeChatRecord(id, DateUtils.format(new Date()));
            if (chatDao.c("id = ?", id) == null) {
                chatDao.a(record);
            } else {
                chatDao.a(record, "id = ?", id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.d();
        }
    }
}
