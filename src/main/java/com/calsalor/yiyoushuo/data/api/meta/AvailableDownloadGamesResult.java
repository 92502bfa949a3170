/*
 * Bean for a page of GameInfoData plus a hasMore flag.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AvailableDownloadGamesResult implements Serializable {

	private List<GameInfoData> list;
	private boolean hasMore;

	/**
	 * The JSON key listGameInfos maps to the Java property list, so the key and the getter name
	 * differ.
	 */
	@JSONField(name = "listGameInfos")
	public List<GameInfoData> getList() {
		return list;
	}

	@JSONField(name = "listGameInfos")
	public void setList(List<GameInfoData> list) {
		this.list = list;
	}

	@JSONField(name = "hasMore")
	public boolean isHasMore() {
		return hasMore;
	}

	@JSONField(name = "hasMore")
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
}
