/*
 * Bean for a single item with id, name, image and url, each mapped through JSONField on its getter
 * and setter.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AdWindowResult implements Serializable {

	/**
	 * Left at 0 when the response omits id, since fastjson only calls the setter for keys present.
	 */
	private long id;
	private String name;
	private String image;
	private String url;

	@JSONField(name = "id")
	public long getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "image")
	public String getImage() {
		return image;
	}

	@JSONField(name = "image")
	public void setImage(String image) {
		this.image = image;
	}

	@JSONField(name = "url")
	public String getUrl() {
		return url;
	}

	@JSONField(name = "url")
	public void setUrl(String url) {
		this.url = url;
	}
}
