package com.calsalor.yiyoushuo.data.entity.user;

/**
 * My own row of the weekly experience ranking.
 */
public class MyExpEntry extends UserExpRankEntry {
}
