/*
 * Holds a decoded response with two arrays: tribe items under "list" and posts under "hotPost".
 * Fastjson binds each one through annotations on its getter and setter.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;

/**
 * @class: MyTribeEntry
 * @package: com.calsalor.yiyoushuo.data.entity.user
 */

public class MyTribeEntry implements IEntry {

	/**
	 * Stays null when the JSON has no "list" key.
	 */
	private TribeItemEntity[] list;

	/**
	 * Bound to the "hotPost" key, and also null when that key is absent.
	 */
	private TribePostEntry[] hotPost;

	@JSONField(name = "list")
	public TribeItemEntity[] getList() {
		return list;
	}

	@JSONField(name = "list")
	public void setList(TribeItemEntity[] list) {
		this.list = list;
	}

	@JSONField(name = "hotPost")
	public TribePostEntry[] getHotPost() {
		return hotPost;
	}

	@JSONField(name = "hotPost")
	public void setHotPost(TribePostEntry[] hotPost) {
		this.hotPost = hotPost;
	}
}
