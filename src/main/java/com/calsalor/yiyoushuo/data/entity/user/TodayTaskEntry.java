/*
 * Describes one daily task as decoded by fastjson: a title plus three pairs of experience and coin
 * integers. The pairs sit under the keys exp/coin, maxExp/maxCoin and everyExp/everyCoin, and each
 * is bound by annotations on its getter and setter.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * @class: TodayTaskEntry
 * @package: com.calsalor.yiyoushuo.data.entity.user
 */

public class TodayTaskEntry implements IEntry {

	private String title;
	/**
	 * Nothing in this class ties the pairs together or keeps one value within another, and each
	 * int is 0 when its key is absent.
	 */
	private int exp;
	private int coin;
	private int maxExp;
	private int maxCoin;
	private int everyExp;
	private int everyCoin;

	@JSONField(name = "title")
	public String getTitle() {
		return title;
	}

	@JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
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

	@JSONField(name = "maxExp")
	public int getMaxExp() {
		return maxExp;
	}

	@JSONField(name = "maxExp")
	public void setMaxExp(int maxExp) {
		this.maxExp = maxExp;
	}

	@JSONField(name = "maxCoin")
	public int getMaxCoin() {
		return maxCoin;
	}

	@JSONField(name = "maxCoin")
	public void setMaxCoin(int maxCoin) {
		this.maxCoin = maxCoin;
	}

	@JSONField(name = "everyExp")
	public int getEveryExp() {
		return everyExp;
	}

	@JSONField(name = "everyExp")
	public void setEveryExp(int everyExp) {
		this.everyExp = everyExp;
	}

	@JSONField(name = "everyCoin")
	public int getEveryCoin() {
		return everyCoin;
	}

	@JSONField(name = "everyCoin")
	public void setEveryCoin(int everyCoin) {
		this.everyCoin = everyCoin;
	}
}
