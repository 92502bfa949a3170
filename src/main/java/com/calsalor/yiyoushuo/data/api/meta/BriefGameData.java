/*
 * Bean for a short game record: id, icon, name, score and main tag, plus game name, package name,
 * download URL, size text, version code and status.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BriefGameData implements Serializable {

	private long id;
	private String icon;
	private String name;
	/**
	 * float, so fractional scores are kept.
	 */
	private float score;
	private String mainTag;
	private String gameName;
	private String packageName;
	private String downloadUrl;
	/**
	 * A String, not a number; no unit conversion happens here.
	 */
	private String size;
	/**
	 * An int, mapped by default naming like the other fields after mainTag.
	 */
	private int versionCode;
	/**
	 * Stored as a bare int; this class gives its values no meaning.
	 */
	private int status;

	@JSONField(name = "id")
	public long getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "icon")
	public String getIcon() {
		return icon;
	}

	@JSONField(name = "icon")
	public void setIcon(String icon) {
		this.icon = icon;
	}

	@JSONField(name = "name")
	public String getName() {
		return name;
	}

	@JSONField(name = "name")
	public void setName(String name) {
		this.name = name;
	}

	@JSONField(name = "score")
	public float getScore() {
		return score;
	}

	@JSONField(name = "score")
	public void setScore(float score) {
		this.score = score;
	}

	@JSONField(name = "mainTag")
	public String getMainTag() {
		return mainTag;
	}

	@JSONField(name = "mainTag")
	public void setMainTag(String mainTag) {
		this.mainTag = mainTag;
	}

	/**
	 * From here on the accessors carry no JSONField, so fastjson falls back to the bean property
	 * names, such as gameName and packageName, for these keys.
	 */
	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
