/*
 * Bean for a response carrying identifier, channel, firstChannel and gameId. The JSONField
 * annotations on each getter and setter pin the JSON key names, so renaming a Java property does
 * not change the mapping.
 */
package com.calsalor.yiyoushuo.data.api.meta;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ActivateAppResult implements Serializable {

	private String identifier;
	private String channel;
	private String firstChannel;
	/**
	 * long, so large numeric ids from the server are kept without narrowing.
	 */
	private long gameId;

	@JSONField(name = "identifier")
	public String getIdentifier() {
		return identifier;
	}

	@JSONField(name = "identifier")
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@JSONField(name = "channel")
	public String getChannel() {
		return channel;
	}

	@JSONField(name = "channel")
	public void setChannel(String channel) {
		this.channel = channel;
	}

	@JSONField(name = "firstChannel")
	public String getFirstChannel() {
		return firstChannel;
	}

	@JSONField(name = "firstChannel")
	public void setFirstChannel(String firstChannel) {
		this.firstChannel = firstChannel;
	}

	@JSONField(name = "gameId")
	public long getGameId() {
		return gameId;
	}

	@JSONField(name = "gameId")
	public void setGameId(long gameId) {
		this.gameId = gameId;
	}
}
