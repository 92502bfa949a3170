package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowUserResult;
import com.calsalor.yiyoushuo.data.api.meta.GameCommentListResult;
import com.calsalor.yiyoushuo.data.api.meta.MyMessageResult;
import com.calsalor.yiyoushuo.data.api.meta.SocialLoginResult;
import com.calsalor.yiyoushuo.data.api.meta.UserPublishPostsResult;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.s;
import retrofit2.a.t;

/**
 * Singleton user API. Password calls build absolute URLs from a runtime scheme and host instead of
 * the Retrofit base URL.
 */
public class UserService extends BaseApiService {

    private UserApi api = RetrofitServiceManager.getInstance().createService(UserApi.class);

    private static class InstanceHolder {
        static UserService instance = new UserService();
    }

    public static UserService getInstance() {
        return InstanceHolder.instance;
    }

    private UserService() {
        super();
    }

    public h<Object> requestVerificationCode(String phone) {
        return applySchedulers(api.requestVerificationCode(phone));
    }

    public h<DoTaskData> bindPhone(String phone, String verificationCode) {
        return applySchedulers(api.bindPhone(phone, verificationCode));
    }

    public h<FollowUserResult> followUser(long targetUID) {
        return applySchedulers(api.followUser(targetUID));
    }

    public h<MyMessageResult> getMyMessage() {
        return applySchedulers(api.getMyMessage());
    }

    /**
     * 用户退出登陆
     *
     * @param token 用户Token
     * @return rx
     */
    public h<Object> logout(String token) {
        return applySchedulers(api.logout(token));
    }

    public h<GameCommentListResult> getUserGameComments(long targetUID, int page) {
        // Page size is fixed at 10 for user game comments.
        return applySchedulers(api.getUserGameComments(targetUID, page, 10));
    }

    public h<UserPublishPostsResult> getPublishPosts(@t(a = "targetUID") long targetUID, @t(a = "page") int page) {
        return applySchedulers(api.getPublishPosts(targetUID, page));
    }

    public h<UserEntity> loginWithPassword(String phone, String password, String rid) {
        // Scheme and host fill the {http} and {host} path placeholders, so this request goes to
        // ApiUrls.getApiHost() over the scheme chosen by getScheme().
        return applySchedulers(api.loginWithPassword(getScheme(), ApiUrls.getApiHost(), phone, password, rid));
    }

    /**
     * 首次设置密码
     *
     * @param password 密码
     * @return rx
     */
    public h<UserEntity> setPassword(String password) {
        // Passes null for oldPassword, and Retrofit leaves null @Field values out of the form. The
        // server therefore sees no oldPassword on a first-time setup.
        return applySchedulers(api.setupPwd(getScheme(), ApiUrls.getApiHost(), null, password));
    }

    /**
     * 修改密码
     *
     * @param password 新密码
     * @return rx
     */
    public h<UserEntity> changePassword(String oldPassword, String password) {
        // Same endpoint as setPassword, but oldPassword is sent, which makes this a password
        // change.
        return applySchedulers(api.setupPwd(getScheme(), ApiUrls.getApiHost(), oldPassword, password));
    }

    /**
     * 验证码校验
     *
     * @param phone            手机号
     * @param verificationCode 验证码
     * @return rx
     */
    public h<Object> verifyCode(String phone, String verificationCode) {
        return applySchedulers(api.verifyCode(phone, verificationCode));
    }

    /**
     * 忘记密码
     *
     * @param phone    手机号
     * @param password 新密码
     * @return rx
     */
    public h<UserEntity> resetPassword(String phone, String password) {
        // Uses the same absolute-URL form as the login calls, not the base URL.
        return applySchedulers(api.resetPassword(getScheme(), ApiUrls.getApiHost(), phone, password));
    }

    public h<UserEntity> getUserInfo(long targetUID) {
        return applySchedulers(api.getUserInfo(targetUID));
    }

    public h<Object> requestPwdVerificationCode(@t(a = "phone") String phone) {
        return applySchedulers(api.requestPwdVerificationCode(phone));
    }

    public h<SocialLoginResult> socialLogin(int type, String appId, String openId, String unionId,
                                            String accessToken, String nickname, int gender,
                                            String headerImageUrl, String rid) {
        return applySchedulers(api.socialLogin(type, appId, openId, unionId, accessToken,
                nickname, gender, headerImageUrl, rid));
    }

    public h<UserEntity> bindUser(long userId, int type, String appId, String openId,
                                  String unionId, String accessToken, String nickname, int gender,
                                  String headerImageUrl, String rid, boolean isNew) {
        return applySchedulers(api.bindUser(userId, type, appId, openId,
                unionId, accessToken, nickname, gender, headerImageUrl, rid, isNew));
    }

    /**
     * Every environment except dev uses https; dev uses plain http.
     */
    private String getScheme() {
        return !AppEnv.isDevEnv() ? "https" : "http";
    }

    interface UserApi {

        @f(a = "verificationCode")
        h<Object> requestVerificationCode(@t(a = "phone") String phone);

        @f(a = "bindPhone")
        h<DoTaskData> bindPhone(@t(a = "phone") String phone, @t(a = "verificationCode") String verificationCode);

        @e
        @o(a = "followUser")
        h<FollowUserResult> followUser(@c(a = "targetUID") long targetUID);

        @f(a = "myMessage")
        h<MyMessageResult> getMyMessage();

        @e
        @o(a = "logout")
        h<Object> logout(@c(a = "token") String token);

        @f(a = "userGameComments")
        h<GameCommentListResult> getUserGameComments(@t(a = "targetUID") long targetUID, @t(a = "page") int page, @t(a = "size") int size);

        @f(a = "myPublishPosts")
        h<UserPublishPostsResult> getPublishPosts(@t(a = "targetUID") long targetUID, @t(a = "page") int page);

        /**
         * A full URL template, so the base URL is not used; both placeholders must be supplied on
         * every call.
         */
        @e
        @o(a = "{http}://{host}/pwdLogin")
        h<UserEntity> loginWithPassword(@s(a = "http") String scheme, @s(a = "host") String host, @c(a = "phone") String phone,
                                        @c(a = "password") String password, @c(a = "rid") String rid);

        @e
        @o(a = "{http}://{host}/setupPwd")
        h<UserEntity> setupPwd(@s(a = "http") String scheme, @s(a = "host") String host,
                               @c(a = "oldPassword") String oldPassword, @c(a = "password") String password);

        @e
        @o(a = "verifyCode")
        h<Object> verifyCode(@c(a = "phone") String phone, @c(a = "verificationCode") String verificationCode);

        @e
        @o(a = "{http}://{host}/forgetPwd")
        h<UserEntity> resetPassword(@s(a = "http") String scheme, @s(a = "host") String host,
                                    @c(a = "phone") String phone, @c(a = "password") String password);

        @f(a = "userinfo")
        h<UserEntity> getUserInfo(@t(a = "targetUID") long targetUID);

        @f(a = "pwdVerificationCode")
        h<Object> requestPwdVerificationCode(@t(a = "phone") String phone);

        @e
        @o(a = "v3/socialLogin")
        h<SocialLoginResult> socialLogin(@c(a = "type") int type, @c(a = "appId") String appId, @c(a = "openId") String openId,
                                         @c(a = "unionId") String unionId, @c(a = "accessToken") String accessToken,
                                         @c(a = "nickname") String nickname, @c(a = "gender") int gender,
                                         @c(a = "headimgurl") String headerImageUrl, @c(a = "rid") String rid);

        @e
        @o(a = "bindUser")
        h<UserEntity> bindUser(@c(a = "uid") long userId, @c(a = "loginType") int type, @c(a = "appId") String appId, @c(a = "openId") String openId,
                               @c(a = "unionId") String unionId, @c(a = "accessToken") String accessToken, @c(a = "nickname") String nickname,
                               @c(a = "gender") int gender, @c(a = "headimgurl") String headerImageUrl, @c(a = "rid") String rid, @c(a = "isNew") boolean isNew);
    }
}
