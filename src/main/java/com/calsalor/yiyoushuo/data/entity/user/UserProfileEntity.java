package com.calsalor.yiyoushuo.data.entity.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.calsalor.yiyoushuo.data.api.meta.MedalData;

/**
 * A user with level and medal, as profiles, the personal centre and embedded users carry them.
 */
public class UserProfileEntity extends BaseUserEntity {
    private int level;
    /**
     * UserInfoEntity, CenterEntity and UserEntity inherit these keys, so renaming one here changes
     * all three payloads.
     */
    private MedalData medalData;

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
}
