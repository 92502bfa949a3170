/*
 * Stores any object as a fastjson string in the private SharedPreferences file "SPCacheFile" and
 * reads it back into a requested class. put serializes the object and writes it with apply, and
 * get turns a blank key, a missing entry or a parse failure into null.
 */
package com.calsalor.yiyoushuo.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * @class: SpCache
 * @package: com.calsalor.yiyoushuo.data.local
 * @description: 缓存包含数组，列表等对象
 */

public class SpCache {

	private SharedPreferences preferences;

	public SpCache(Context context) {
		if (context == null) {
			throw new NullPointerException("context must not be null");
		}
		preferences = context.getSharedPreferences("SPCacheFile", Context.MODE_PRIVATE);
	}

	/**
	 * 添加缓存
	 */
	public <T> void put(String key, T inst) {
		if (StringUtil.isEmpty(key)) {
			throw new IllegalArgumentException("key must not empty");
		}
		preferences.edit().putString(key, JSON.toJSONString(inst)).apply();
	}

	/**
	 * 判断是否有缓存
	 */
	public boolean contains(String key) {
		return preferences.contains(key);
	}

	/**
	 * 移除缓存
	 */
	public void remove(String key) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.apply();
	}

	/**
	 * 获取缓存对象
	 */
	public <T> T get(String key, Class<T> clazz) {
		if (StringUtil.isEmpty(key)) {
			return null;
		}
		String data = preferences.getString(key, "");
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		try {
			// The stored string is parsed into whatever clazz the caller passes; if parsing
			// throws, the catch prints the trace and returns null.
			return JSON.parseObject(data, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
