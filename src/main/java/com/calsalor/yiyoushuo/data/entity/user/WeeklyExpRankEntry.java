/*
 * Pairs the caller's own ranking data under "myRankingData" with a list of per-user ranking rows
 * under "list". Fastjson fills both through the annotated accessors.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

import java.util.List;

/**
 * @class: WeeklyExpRankEntry
 * @package: com.calsalor.yiyoushuo.data.entity.user
 */

public class WeeklyExpRankEntry implements IEntry {

	private MyExpEntry myRankingData;
	/**
	 * The setter assigns the list as given, without copying it, and the field stays null if the
	 * key is absent.
	 */
	private List<UserExpRankEntry> list;

	@JSONField(name = "myRankingData")
	public MyExpEntry getMyRankingData() {
		return myRankingData;
	}

	@JSONField(name = "myRankingData")
	public void setMyRankingData(MyExpEntry myRankingData) {
		this.myRankingData = myRankingData;
	}

	@JSONField(name = "list")
	public List<UserExpRankEntry> getList() {
		return list;
	}

	@JSONField(name = "list")
	public void setList(List<UserExpRankEntry> list) {
		this.list = list;
	}
}
