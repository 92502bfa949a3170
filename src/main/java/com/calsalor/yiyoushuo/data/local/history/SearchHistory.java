/*
 * Maps one search string to the "history_search" table through sqliteutils annotations, with an
 * INTEGER primary key "id" and a TEXT column "text". The id has a getter but no setter.
 */
package com.calsalor.yiyoushuo.data.local.history;

import io.github.yedaxia.sqliteutils.Table;

/**
 * @class: SearchHistory
 * @package: com.calsalor.yiyoushuo.data.local.history
 */

@Table(name = "history_search", version  = 2)
public class SearchHistory {

	@Table.Column(name = "id", type = "INTEGER",primaryKey = true)
	private long   id;
	@Table.Column(name = "text", type = "TEXT")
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
