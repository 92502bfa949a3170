package com.calsalor.yiyoushuo.app.event;

import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

/**
 * Payload of the login event: the user who logged in.
 */
public class UserArgs {

    private final UserEntity user;

    /**
     * There is no getter, so the user stays inside this object.
     */
    public UserArgs(UserEntity user) {
        this.user = user;
    }

}
