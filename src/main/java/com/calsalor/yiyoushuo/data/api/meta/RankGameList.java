package com.calsalor.yiyoushuo.data.api.meta;

/**
 * One page of ranked games; hasMore is 1 while more pages follow (the fields of RankList).
 */
public class RankGameList extends RankList {
}
