/*
 * Wraps the userList array of ActiveUserData; the array stays null when the key is absent from the
 * response.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ActiveUserResult implements Serializable {

	private ActiveUserData[] userList;

	@JSONField(name = "userList")
	public ActiveUserData[] getUserList() {
		return userList;
	}

	@JSONField(name = "userList")
	public void setUserList(ActiveUserData[] userList) {
		this.userList = userList;
	}
}
