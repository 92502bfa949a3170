/*
 * Carries the result of claiming a task reward: a task name, experience and coin amounts, and a
 * message. Fastjson maps each to the JSON key of the same name through annotations on both
 * accessors.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * @class: TaskRewardEntry
 * @package: com.calsalor.yiyoushuo.data.entity.user
 * @description: 领取任务奖励
 */

public class TaskRewardEntry implements IEntry {

	private String taskName;
	/**
	 * Both int fields stay 0 when their key is missing from the JSON.
	 */
	private int    exp;
	private int    coin;
	private String msg;

	@JSONField(name = "taskName")
	public String getTaskName() {
		return taskName;
	}

	@JSONField(name = "taskName")
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	@JSONField(name = "exp")
	public int getExp() {
		return exp;
	}

	@JSONField(name = "exp")
	public void setExp(int exp) {
		this.exp = exp;
	}

	@JSONField(name = "coin")
	public int getCoin() {
		return coin;
	}

	@JSONField(name = "coin")
	public void setCoin(int coin) {
		this.coin = coin;
	}

	@JSONField(name = "msg")
	public String getMsg() {
		return msg;
	}

	@JSONField(name = "msg")
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
