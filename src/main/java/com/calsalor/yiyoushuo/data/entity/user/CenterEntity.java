/*
 * Holds the personal-centre payload: the inherited profile keys (id, nickname, avatar, gender,
 * level, medalData) plus six counters, all mapped by fastjson through the @JSONField names. It
 * computes nothing; screens read the counters straight from the getters.
 */
package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.entity.IEntry;

/**
 * The signed-in user's personal centre: profile, counts and unread/update badges.
 */
public class CenterEntity extends UserProfileEntity implements IEntry {
    /**
     * fansCount and followCount share names with UserEntity, but the two classes are siblings
     * under UserProfileEntity, so each keeps its own copy and neither converts to the other.
     */
    private int fansCount;
    private int followCount;
    private int postCount;
    private int installGameCount;
    private int updateGameCount;
    /**
     * Plain ints stay 0 when the JSON lacks the key, so a missing badge count reads the same as no
     * unread messages.
     */
    private int unReadMsgCount;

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
