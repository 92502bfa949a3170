package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.MedalData;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * The signed-in user's personal centre: profile, counts and unread/update badges.
 */
public class CenterEntity implements IEntry {
    private long id;
    private String nickname;
    private String avatar;
    private int gender;
    private int level;
    private MedalData medalData;
    private int fansCount;
    private int followCount;
    private int postCount;
    private int installGameCount;
    private int updateGameCount;
    private int unReadMsgCount;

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

    @JSONField(name = "level")
    public int getLevel() {
        return level;
    }

    @JSONField(name = "level")
    public void setLevel(int level) {
        this.level = level;
    }

    @JSONField(name = "medalData")
    public MedalData getMedalData() {
        return medalData;
    }

    @JSONField(name = "medalData")
    public void setMedalData(MedalData medalData) {
        this.medalData = medalData;
    }

    @JSONField(name = "fansCount")
    public int getFansCount() {
        return fansCount;
    }

    @JSONField(name = "fansCount")
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    @JSONField(name = "followCount")
    public int getFollowCount() {
        return followCount;
    }

    @JSONField(name = "followCount")
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    @JSONField(name = "postCount")
    public int getPostCount() {
        return postCount;
    }

    @JSONField(name = "postCount")
    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    @JSONField(name = "installGameCount")
    public int getInstallGameCount() {
        return installGameCount;
    }

    @JSONField(name = "installGameCount")
    public void setInstallGameCount(int installGameCount) {
        this.installGameCount = installGameCount;
    }

    @JSONField(name = "updateGameCount")
    public int getUpdateGameCount() {
        return updateGameCount;
    }

    @JSONField(name = "updateGameCount")
    public void setUpdateGameCount(int updateGameCount) {
        this.updateGameCount = updateGameCount;
    }

    @JSONField(name = "unReadMsgCount")
    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    @JSONField(name = "unReadMsgCount")
    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }
}
