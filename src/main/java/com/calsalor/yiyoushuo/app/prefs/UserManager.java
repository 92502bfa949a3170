/*
 * Keeps the signed-in user in memory and mirrors six of its fields (token, id, nickname, avatar,
 * gender, phone binding) in PreferenceStore, so a restart restores the session. The singleton
 * loads those fields on creation, and updateUser writes to preferences before replacing the
 * in-memory user. Login and logout fan out to Bugly, the JPush alias, feedback info, ladder
 * reporting and the EventBus. Logout also clears two notification bits and fires the server logout
 * without waiting for it.
 */
package com.calsalor.yiyoushuo.app.prefs;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.calsalor.yiyoushuo.app.feedback.FeedbackHelper;
import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.stats.EventReporter;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.api.service.UserService;
import com.calsalor.yiyoushuo.data.entity.user.CenterEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.tencent.bugly.Bugly;
import com.galrifen.commom.ladder.LadderManager;
import com.galrifen.commom.ladder.UserLoginType;

/**
 * 帐户管理
 */
public final class UserManager {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static UserManager instance;
    private PreferenceStore userPrefs;
    /**
     * volatile, so a replacement made by updateUser or clearUser is seen by other threads.
     */
    private volatile UserEntity user;

    private UserManager(PreferenceStore prefs) {

        userPrefs = prefs;
        user = loadUserFromPrefs();
    }

    private UserManager() {
        user = new UserEntity();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(PreferenceStore.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Copies profile fields into the current user object in place. Among them only nickname,
     * avatar and gender are persisted, because saveUserToPrefs stores just six fields; fan,
     * follow, medal and level values live only in memory.
     */
    public void updateFromCenter(CenterEntity centerEntity) {
        user.setAvatar(centerEntity.getAvatar());
        user.setFansCount(centerEntity.getFansCount());
        user.setFollowCount(centerEntity.getFollowCount());
        user.setNickname(centerEntity.getNickname());
        user.setMedalData(centerEntity.getMedalData());
        user.setGender(centerEntity.getGender());
        user.setLevel(centerEntity.getLevel());
        saveUserToPrefs(user);
    }

    public void updateUser(UserEntity user) {
        if (user == null) {
            return;
        }
        // A user object without a token keeps the current token, so a profile-only update does not
        // drop the session.
        if (TextUtils.isEmpty(user.getToken())) {
            user.setToken(this.user.getToken());
        }
        saveUserToPrefs(user);
        this.user = user;

        FeedbackHelper.setUserExtInfo(user);
    }

    /**
     * The blank entity replaces the in-memory user, and its values overwrite all six stored
     * fields.
     */
    public void clearUser() {
        user = new UserEntity();
        saveUserToPrefs(user);
    }

    public void onLoginSuccess(UserEntity userEntity) {
        Logger.info("UserManager", "onLoginSuccess -- " + (userEntity == null ? "null" : String.valueOf(userEntity.getId())));
        updateUser(userEntity);
        // getUserId reads the user just installed by updateUser, so Bugly and the JPush alias
        // receive the new id.
        Bugly.setUserId(AppGlobals.application, getUserId() + "");
        JPushInterface.setAlias(AppGlobals.application, 0, getUserId() + "");
        EventBus.getInstance().post(EventCodes.USER_LOGIN, new UserArgs(userEntity));

        //登录状态上报
        UserLoginType loginType = UserLoginType.SYSTEM_DEFAULT;
        // Example: loginType 2 maps to SNS_QQ, and any value other than 1, 2 or 3 stays
        // SYSTEM_DEFAULT. The raw int goes to EventReporter and the mapped enum goes to
        // LadderManager.
        if (userEntity.getLoginType() == 1) {
            loginType = UserLoginType.SNS_WECHAT;
        } else if (userEntity.getLoginType() == 2) {
            loginType = UserLoginType.SNS_QQ;
        } else if (userEntity.getLoginType() == 3) {
            loginType = UserLoginType.SNS_WEIBO;
        }
        EventReporter.reportLoginSuccess(userEntity.getLoginType());
        LadderManager.getInstance().sendLoginEvent(
                String.valueOf(userEntity.getId()),
                userEntity.isNewUser() == 1,
                loginType,
                userEntity.getCreateTime());
    }

    public void logout() {
        // Id and token are read before clearUser wipes them: the ladder logout event needs the id,
        // and the server logout call needs the token.
        long userId = getUserId();
        String token = getToken();
        Logger.info("UserManager", "logout -- ");
        clearUser();

        FeedbackHelper.clearUserExtInfo();

        //登出时，禁用消息通知
        NotificationPrefs.getInstance().clearFlagBits4And1();

        //登出状态上报
        LadderManager.getInstance().sendLogoutEvent(String.valueOf(userId));

        Bugly.setUserId(AppGlobals.application, "");
        JPushInterface.deleteAlias(AppGlobals.application, 0);

        // The server call runs on the service scheduler; the local logout does not wait for it.
        UserService.getInstance().logout(token).subscribe();
        EventBus.getInstance().post(EventCodes.USER_LOGOUT, new EmptyArgs());
    }

    private UserEntity loadUserFromPrefs() {
        // Missing keys yield empty strings and zeros. A fresh install therefore loads a user with
        // id 0 and an empty token, which isLoggedIn treats as signed out.
        String name = userPrefs.getString("user_name", "");
        long uid = userPrefs.getLong("user_uid", 0);
        String token = userPrefs.getString("user_token", "");
        int gender = userPrefs.getInt("user_gender", 0);
        String avatar = userPrefs.getString("user_avatar", "");
        int bound = userPrefs.getInt("has_bound_phone", 0);

        UserEntity userEntity = new UserEntity();
        userEntity.setToken(token);
        userEntity.setNickname(name);
        userEntity.setId(uid);
        userEntity.setGender(gender);
        userEntity.setAvatar(avatar);
        userEntity.setHasBoundPhone(bound);
        return userEntity;
    }

    /**
     * Each setter applies separately, so the six values are written as six independent edits.
     */
    private void saveUserToPrefs(UserEntity user) {
        userPrefs.setString("user_token", user.getToken());
        userPrefs.setLong("user_uid", user.getId());
        userPrefs.setString("user_name", user.getNickname());
        userPrefs.setString("user_avatar", user.getAvatar());
        userPrefs.setInt("user_gender", user.getGender());
        userPrefs.setInt("has_bound_phone", user.getHasBoundPhone());
    }

    public UserEntity getLoginUser() {
        if (isLoggedIn()) {
            return user;
        } else {
            return null;
        }
    }

    public boolean isLoggedIn() {
        // Requires a nonzero id and a non-empty token; for example, id 42 with token "" counts as
        // signed out.
        return user != null && user.getId() != 0 && !StringUtil.isEmpty(user.getToken());
    }

    public String getToken() {
        return user.getToken();
    }

    /**
     * Updates the in-memory token and the stored token directly, without touching the other
     * fields.
     */
    public void setToken(String token) {
        Logger.info("UserManager", "setToken -- ");
        user.setToken(token);
        userPrefs.setString("user_token", token);
    }

    public long getUserId() {
        return user.getId();
    }

    public boolean isCurrentUser(long uid) {
        return isLoggedIn() && getUserId() == uid;
    }

    public String getNickname() {
        return user.getNickname();
    }

    public int getGender() {
        return user.getGender();
    }

    public String getAvatar() {
        return user.getAvatar();
    }

    public boolean hasBoundPhone() {
        // Stored as an int: 1 means bound, and any other value reads as not bound.
        return user.getHasBoundPhone() == 1;
    }

    public void setHasBoundPhone(boolean hasBoundPhone) {
        Logger.info("UserManager", "setHasBoundPhone -- " + hasBoundPhone);
        user.setHasBoundPhone(hasBoundPhone ? 1 : 0);
        userPrefs.setInt("has_bound_phone", hasBoundPhone ? 1 : 0);
    }

}
