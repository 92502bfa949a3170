/*
 * Extends the base user with a follow state and maps that user onto a discover-page entry.
 */
package com.calsalor.yiyoushuo.data.entity.social;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.Mapper;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;
import com.calsalor.yiyoushuo.data.entity.user.BaseUserEntity;

/**
 * A row of a fans or follows list; state is the follow state.
 */
public class FansItemEntity extends BaseUserEntity implements IEntry, Mapper<DiscoverItem.Discover> {
    private int state;

    @JSONField(name = "state")
    public int getState() {
        return state;
    }

    @JSONField(name = "state")
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public DiscoverItem.Discover transform() {
        DiscoverItem.Discover discover = new DiscoverItem.Discover();
        discover.setId(getId());
        discover.setName(getNickname());
        discover.setIcon(getAvatar());
        return discover;
    }
}
