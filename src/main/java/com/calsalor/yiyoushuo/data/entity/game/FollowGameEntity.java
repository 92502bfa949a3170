package com.calsalor.yiyoushuo.data.entity.game;

import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;

/**
 * A followed game.
 */
public class FollowGameEntity extends DiscoverItem.Discover {
}
