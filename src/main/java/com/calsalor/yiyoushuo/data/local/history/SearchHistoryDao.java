/*
 * Keeps search history in the SearchHistory table of the database at DownloadPaths.dbPath. The
 * constructor builds the helper and the DAO and then creates the table. Each public operation
 * wraps one DAO call, prints any exception and closes the helper when it ends.
 */
package com.calsalor.yiyoushuo.data.local.history;

import android.content.Context;

import com.calsalor.yiyoushuo.business.download.DownloadPaths;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

import io.github.yedaxia.sqliteutils.DatabaseHelper;
import io.github.yedaxia.sqliteutils.TableDao;
import io.github.yedaxia.sqliteutils.TableDaos;

import java.util.ArrayList;
import java.util.List;

/**
 * @class: SearchHistoryDao
 * @package: com.calsalor.yiyoushuo.data.local.history
 */
public class SearchHistoryDao {

	private TableDao<SearchHistory> dao;

	private DatabaseHelper helper;

	public SearchHistoryDao(Context context) {
		helper = new DatabaseHelper(context, DownloadPaths.dbPath);
		dao = TableDaos.create(helper, SearchHistory.class);
		dao.createTable();
	}

	/**
	 * 加载历史记录
	 */
	public ApiResponse<List<SearchHistory>> loadAll() {
		// The response is marked ok even when the query failed, because queryAll then returns null
		// and that becomes an empty list, so callers cannot tell a failure from an empty history.
		ApiResponse<List<SearchHistory>> response = new ApiResponse<>();
		response.setOk(true);
		List<SearchHistory> data = queryAll();
		if (data == null) {
			response.setData(new ArrayList<>());
		} else {
			response.setData(data);
		}
		return response;
	}

	/** 清空历史记录 */
	public void clear() {
		// Errors are logged and swallowed; helper.close() runs in finally after every operation,
		// whether it succeeded or failed.
		try {
			dao.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
	}

	private List<SearchHistory> queryAll() {
		try {
			// Sorting by "id desc" returns rows with the highest id first.
			return dao.query(null, null, null, null,
					null, "id desc");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			helper.close();
		}
	}

	/**
	 * 删除指定历史
	 */
	public void delete(SearchHistory searchHistory) {
		if (searchHistory == null) {
			return;
		}
		try {
			// The id is turned into a string with + "" because the selection arguments are a
			// String array.
			dao.delete("id = ?", new String[] { searchHistory.getId() + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
	}

	/**
	 * 若不存在，储存搜索历史
	 */
	public void saveIfAbsent(SearchHistory history) {
		if (history == null) {
			return;
		}
		try {
			// Duplicates are found only by equal text, so a query that differs in case or spacing
			// is stored as a separate row.
			SearchHistory selection = dao.queryFirst("text = ?", history.getText());
			if (selection == null) {
				dao.insert(history);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.close();
		}
	}

}
