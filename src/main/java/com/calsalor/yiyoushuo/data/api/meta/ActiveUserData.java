/*
 * Bean for one user entry with id, nickname, avatar, gender, a state bit field and a MedalData;
 * fastjson fills it through the annotated accessors.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ActiveUserData implements Serializable {

	private long id;
	private String nickname;
	private String avatar;
	private int gender;
	private int state;
	private MedalData medalData;

	@JSONField(name = "id")
	public long getId() {
		return id;
	}

	@JSONField(name = "id")
	public void setId(long id) {
		this.id = id;
	}

	@JSONField(name = "nickname")
	public String getNickname() {
		return nickname;
	}

	@JSONField(name = "nickname")
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@JSONField(name = "avatar")
	public String getAvatar() {
		return avatar;
	}

	@JSONField(name = "avatar")
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@JSONField(name = "gender")
	public int getGender() {
		return gender;
	}

	@JSONField(name = "gender")
	public void setGender(int gender) {
		this.gender = gender;
	}

	@JSONField(name = "state")
	public int getState() {
		return state;
	}

	@JSONField(name = "state")
	public void setState(int state) {
		this.state = state;
	}

	@JSONField(name = "medalData")
	public MedalData getMedalData() {
		return medalData;
	}

	@JSONField(name = "medalData")
	public void setMedalData(MedalData medalData) {
		this.medalData = medalData;
	}

	/**
	 * Tests only the bit with value 2: state 3 gives 3 & 2 = 2, so true; state 1 or 4 gives 0, so
	 * false. Other bits of state are ignored here.
	 */
	public boolean isFollowed() {
		return (state & 2) != 0;
	}
}
