/*
 * Bean for an author with avatar, nickname, id, gender and MedalData. It is marked deprecated, and
 * unlike its neighbours it puts the JSONField annotations on the fields, while the plain accessors
 * carry none.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Deprecated
public class AuthorData implements Serializable {
	@JSONField(name = "avatar")
	private String avatar;
	@JSONField(name = "nickname")
	private String nickname;
	@JSONField(name = "id")
	private long id;
	@JSONField(name = "gender")
	private int gender;

	/**
	 * Nested object, parsed into MedalData through the same field annotation.
	 */
	@JSONField(name = "medalData")
	private MedalData medalData;

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public MedalData getMedalData() {
		return medalData;
	}

	public void setMedalData(MedalData medalData) {
		this.medalData = medalData;
	}
}
