package com.calsalor.yiyoushuo.data.entity.discover;

/**
 * A game tag shown on the discover page.
 */
public class DiscoverTagEntity extends DiscoverItem.Discover {
}
