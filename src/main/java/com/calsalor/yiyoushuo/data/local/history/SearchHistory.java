package com.calsalor.yiyoushuo.data.local.history;

import io.github.yedaxia.sqliteutils.i;

/**
 * @class: SearchHistory
 * @package: com.calsalor.yiyoushuo.data.local.history
 */

@i(a = "history_search", b  = 2)
public class SearchHistory {

	/**
	 * id is filled from the database row; an instance built from text alone has id 0 until it is
	 * read back.
	 */
	@i.a(a = "id", b = "INTEGER",d = true)
	private long   id;
	@i.a(a = "text", b = "TEXT")
	private String text;

	public SearchHistory() {

	}

	public SearchHistory(String text) {
		this.text = text;
	}

	public long getId() {
		return id;
	}

	public String getText() {
		return this.text;
	}
}
