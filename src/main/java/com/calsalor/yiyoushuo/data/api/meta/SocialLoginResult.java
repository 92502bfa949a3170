package com.calsalor.yiyoushuo.data.api.meta;

import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * Result of a social sign-in: the accounts bound to the social id, and whether a phone must be bound first.
 */
public class SocialLoginResult implements Serializable {

    /**
     * Public fields with explicit names, so parsing needs no getters.
     */
    @JSONField(name = "needBind")
    public boolean needBind;

    /**
     * Null when the key is absent.
     */
    @JSONField(name = "userInfoResults")
    public List<UserEntity> userInfoResults;
}
