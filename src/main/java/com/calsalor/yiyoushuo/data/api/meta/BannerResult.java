/*
 * Wraps the banner list; JSONField sits on the field, so the key name is fixed there rather than
 * on the accessors.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerResult implements Serializable {

	@JSONField(name = "banner")
	private ArrayList<BannerData> banner;

	public ArrayList<BannerData> getBanner() {
		return banner;
	}

	public void setBanner(ArrayList<BannerData> banner) {
		this.banner = banner;
	}
}
