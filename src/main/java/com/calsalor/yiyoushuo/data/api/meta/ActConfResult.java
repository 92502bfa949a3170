/*
 * Carries a config list whose entries stay raw JSONObject values, so no fixed shape is imposed
 * here.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ActConfResult implements Serializable {

	private List<JSONObject> config;

	@JSONField(name = "config")
	public List<JSONObject> getConfig() {
		return config;
	}

	@JSONField(name = "config")
	public void setConfig(List<JSONObject> config) {
		this.config = config;
	}
}
