package com.calsalor.yiyoushuo.data.entity.social;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;
import com.calsalor.yiyoushuo.data.entity.Mapper;
import com.calsalor.yiyoushuo.data.entity.discover.DiscoverItem;

/**
 * A row of a fans or follows list; state is the follow state.
 */
public class FansItemEntity implements IEntry, Mapper<DiscoverItem.Discover> {
    private long id;
    private String nickname;
    private String avatar;
    private int gender;
    private int state;

    @JSONField(name = "id")
    public long getId() {
        return id;
    }

    @JSONField(name = "id")
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "nickname")
    public String getNickname() {
        return nickname;
    }

    @JSONField(name = "nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(name = "avatar")
    public String getAvatar() {
        return avatar;
    }

    @JSONField(name = "avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JSONField(name = "gender")
    public int getGender() {
        return gender;
    }

    @JSONField(name = "gender")
    public void setGender(int gender) {
        this.gender = gender;
    }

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
        discover.setId(id);
        discover.setName(nickname);
        discover.setIcon(avatar);
        return discover;
    }
}
