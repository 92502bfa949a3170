/*
 * Collects account and user-profile calls (verification codes, phone binding, password login and
 * changes, social login and binding, following, messages, and a user's comments and posts) behind
 * a lazily created singleton. Every public method forwards to the UserApi proxy and wraps the
 * result with applySchedulers. The pwdLogin, setupPwd and forgetPwd endpoints are declared with
 * scheme and host path placeholders, so they go to ApiUrls.getApiHost() over https, or over http
 * in the dev environment, instead of the base URL the other calls use.
 */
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

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class UserService extends BaseApiService {

    /**
     * Created once with the singleton; all methods share this proxy.
     */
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

    public Observable<Object> requestVerificationCode(String phone) {
        // Uses the verificationCode endpoint, separate from the pwdVerificationCode one used by
        // requestPwdVerificationCode.
        return applySchedulers(api.requestVerificationCode(phone));
    }

    public Observable<DoTaskData> bindPhone(String phone, String verificationCode) {
        // Sends the phone and code as GET query values and returns a DoTaskData.
        return applySchedulers(api.bindPhone(phone, verificationCode));
    }

    public Observable<FollowUserResult> followUser(long targetUID) {
        return applySchedulers(api.followUser(targetUID));
    }

    public Observable<MyMessageResult> getMyMessage() {
        return applySchedulers(api.getMyMessage());
    }

    /**
     * 用户退出登陆
     *
     * @param token 用户Token
     * @return rx
     */
    public Observable<Object> logout(String token) {
        return applySchedulers(api.logout(token));
    }

    public Observable<GameCommentListResult> getUserGameComments(long targetUID, int page) {
        // The page size is fixed at 10 per request, so callers choose only the target user and
        // page.
        return applySchedulers(api.getUserGameComments(targetUID, page, 10));
    }

    /**
     * Retrofit reads only the interface annotations, so the mapping of targetUID and page to the
     * myPublishPosts query is defined in UserApi.
     */
    public Observable<UserPublishPostsResult> getPublishPosts(@Query("targetUID") long targetUID, @Query("page") int page) {
        return applySchedulers(api.getPublishPosts(targetUID, page));
    }

    public Observable<UserEntity> loginWithPassword(String phone, String password, String rid) {
        // Builds the full pwdLogin URL from getScheme() and ApiUrls.getApiHost() rather than the
        // Retrofit base URL.
        return applySchedulers(api.loginWithPassword(getScheme(), ApiUrls.getApiHost(), phone, password, rid));
    }

    /**
     * 首次设置密码
     *
     * @param password 密码
     * @return rx
     */
    public Observable<UserEntity> setPassword(String password) {
        // Passes oldPassword as null; Retrofit skips a null @Field, so this setupPwd request
        // carries only the new password, while changePassword below also sends the old one.
        return applySchedulers(api.setupPwd(getScheme(), ApiUrls.getApiHost(), null, password));
    }

    /**
     * 修改密码
     *
     * @param password 新密码
     * @return rx
     */
    public Observable<UserEntity> changePassword(String oldPassword, String password) {
        // Uses the same setupPwd endpoint as setPassword, with oldPassword filled in.
        return applySchedulers(api.setupPwd(getScheme(), ApiUrls.getApiHost(), oldPassword, password));
    }

    /**
     * 验证码校验
     *
     * @param phone            手机号
     * @param verificationCode 验证码
     * @return rx
     */
    public Observable<Object> verifyCode(String phone, String verificationCode) {
        // Posts the phone and code as form fields to verifyCode; the response is untyped Object.
        return applySchedulers(api.verifyCode(phone, verificationCode));
    }

    /**
     * 忘记密码
     *
     * @param phone    手机号
     * @param password 新密码
     * @return rx
     */
    public Observable<UserEntity> resetPassword(String phone, String password) {
        // Sends only the phone and the new password to forgetPwd; code checking is the separate
        // verifyCode call.
        return applySchedulers(api.resetPassword(getScheme(), ApiUrls.getApiHost(), phone, password));
    }

    public Observable<UserEntity> getUserInfo(long targetUID) {
        return applySchedulers(api.getUserInfo(targetUID));
    }

    public Observable<Object> requestPwdVerificationCode(@Query("phone") String phone) {
        // Uses the pwdVerificationCode endpoint, separate from verificationCode.
        return applySchedulers(api.requestPwdVerificationCode(phone));
    }

    public Observable<SocialLoginResult> socialLogin(int type, String appId, String openId, String unionId,
                                            String accessToken, String nickname, int gender,
                                            String headerImageUrl, String rid) {
        // Forwards all nine arguments unchanged and in order to v3/socialLogin; headerImageUrl
        // goes out as headimgurl.
        return applySchedulers(api.socialLogin(type, appId, openId, unionId, accessToken,
                nickname, gender, headerImageUrl, rid));
    }

    public Observable<UserEntity> bindUser(long userId, int type, String appId, String openId,
                                  String unionId, String accessToken, String nickname, int gender,
                                  String headerImageUrl, String rid, boolean isNew) {
        // userId is sent as uid and type as loginType, while isNew is posted as the text true or
        // false.
        return applySchedulers(api.bindUser(userId, type, appId, openId,
                unionId, accessToken, nickname, gender, headerImageUrl, rid, isNew));
    }

    /**
     * Returns https unless AppEnv reports the dev environment, where http is used; only the
     * absolute-URL endpoints read it.
     */
    private String getScheme() {
        return !AppEnv.isDevEnv() ? "https" : "http";
    }

    interface UserApi {

        @GET("verificationCode")
        Observable<Object> requestVerificationCode(@Query("phone") String phone);

        @GET("bindPhone")
        Observable<DoTaskData> bindPhone(@Query("phone") String phone, @Query("verificationCode") String verificationCode);

        @FormUrlEncoded
        @POST("followUser")
        Observable<FollowUserResult> followUser(@Field("targetUID") long targetUID);

        @GET("myMessage")
        Observable<MyMessageResult> getMyMessage();

        @FormUrlEncoded
        @POST("logout")
        Observable<Object> logout(@Field("token") String token);

        /**
         * size is supplied by getUserGameComments, which always passes 10.
         */
        @GET("userGameComments")
        Observable<GameCommentListResult> getUserGameComments(@Query("targetUID") long targetUID, @Query("page") int page, @Query("size") int size);

        @GET("myPublishPosts")
        Observable<UserPublishPostsResult> getPublishPosts(@Query("targetUID") long targetUID, @Query("page") int page);

        /**
         * {http} and {host} are path placeholders filled from the scheme and host arguments, so
         * the relative path becomes an absolute URL.
         */
        @FormUrlEncoded
        @POST("{http}://{host}/pwdLogin")
        Observable<UserEntity> loginWithPassword(@Path("http") String scheme, @Path("host") String host, @Field("phone") String phone,
                                        @Field("password") String password, @Field("rid") String rid);

        /**
         * oldPassword is the field that setPassword leaves null and changePassword fills in.
         */
        @FormUrlEncoded
        @POST("{http}://{host}/setupPwd")
        Observable<UserEntity> setupPwd(@Path("http") String scheme, @Path("host") String host,
                               @Field("oldPassword") String oldPassword, @Field("password") String password);

        @FormUrlEncoded
        @POST("verifyCode")
        Observable<Object> verifyCode(@Field("phone") String phone, @Field("verificationCode") String verificationCode);

        @FormUrlEncoded
        @POST("{http}://{host}/forgetPwd")
        Observable<UserEntity> resetPassword(@Path("http") String scheme, @Path("host") String host,
                                    @Field("phone") String phone, @Field("password") String password);

        @GET("userinfo")
        Observable<UserEntity> getUserInfo(@Query("targetUID") long targetUID);

        @GET("pwdVerificationCode")
        Observable<Object> requestPwdVerificationCode(@Query("phone") String phone);

        /**
         * This relative path is resolved against the base URL, like the other endpoints without
         * placeholders.
         */
        @FormUrlEncoded
        @POST("v3/socialLogin")
        Observable<SocialLoginResult> socialLogin(@Field("type") int type, @Field("appId") String appId, @Field("openId") String openId,
                                         @Field("unionId") String unionId, @Field("accessToken") String accessToken,
                                         @Field("nickname") String nickname, @Field("gender") int gender,
                                         @Field("headimgurl") String headerImageUrl, @Field("rid") String rid);

        /**
         * Names the login kind loginType and the user id uid, unlike socialLogin, which uses type.
         */
        @FormUrlEncoded
        @POST("bindUser")
        Observable<UserEntity> bindUser(@Field("uid") long userId, @Field("loginType") int type, @Field("appId") String appId, @Field("openId") String openId,
                               @Field("unionId") String unionId, @Field("accessToken") String accessToken, @Field("nickname") String nickname,
                               @Field("gender") int gender, @Field("headimgurl") String headerImageUrl, @Field("rid") String rid, @Field("isNew") boolean isNew);
    }
}
