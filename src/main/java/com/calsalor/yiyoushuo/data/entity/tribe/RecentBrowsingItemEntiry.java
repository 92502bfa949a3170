package com.calsalor.yiyoushuo.data.entity.tribe;

import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;

/**
 * A recently visited tribe.
 */
public class RecentBrowsingItemEntiry extends DiscoverItem.Discover {
}
