/*
 * Singleton facade over the game circle post endpoints: each public method forwards its arguments
 * to a Retrofit-generated GamePostApi proxy and wraps the result with the io-scheduler helper from
 * BaseApiService. Reads use GET query parameters, while the like action is a form-encoded POST.
 * Requests go out only when the returned observable is subscribed, since RxJava2 call adapter
 * observables are cold.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.GameNewsPostsResult;
import com.calsalor.yiyoushuo.data.api.meta.GamePostList;
import com.calsalor.yiyoushuo.data.api.meta.GamePostTopList;
import com.calsalor.yiyoushuo.data.api.meta.HotGuideList;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;
import com.calsalor.yiyoushuo.data.api.meta.TypeTagListEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.PostDetailEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 游戏帖子接口
 *
 */
public class GamePostService extends BaseApiService {
    private GamePostService() {
    }

    /**
     * Initialized before the private constructor's body runs, despite appearing after it; the
     * proxy is created once per instance.
     */
    private GamePostApi api = RetrofitServiceManager.getInstance().createService(GamePostApi.class);

    /**
     * The holder class is initialized on the first call, so the instance and its proxy are created
     * lazily and once under JVM class-init locking.
     */
    public static GamePostService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<GamePostTopList> getGamePostTopList(long gameId) {
        return applySchedulers(api.getGamePostTopList(gameId));
    }

    /**
     * 游戏圈内容类型
     */
    public Observable<TypeTagListEntity> getGameUgcTypes(long gameId) {
        return applySchedulers(api.getGameUgcTypes(gameId));
    }

    /**
     * 游戏圈官方活动
     */
    public Observable<GameNewsPostsResult> getGameActivity(long gameId) {
        return applySchedulers(api.getGameActivity(gameId));
    }

    /**
     * 游戏圈热门攻略
     */
    public Observable<HotGuideList> getGameHotGuideList(long gameId) {
        return applySchedulers(api.getGameHotGuideList(gameId));
    }

    /**
     * 游戏圈官方资讯
     */
    public Observable<GameNewsPostsResult> getGameInfo(long gameId) {
        return applySchedulers(api.getGameInfo(gameId));
    }

    /**
     * 游戏帖子列表
     */
    public Observable<GamePostList> getGamePostList(long gameId, int page, int option, long typeId) {
        // Same endpoint as getGamePostListByType with contentType fixed to 0; callers needing
        // another content type use that method.
        return applySchedulers(api.getGamePostListByType(gameId, page, option, typeId, 0));
    }

    public Observable<GamePostList> getGamePostListByType(long gameId, int page, int option, long typeId,int contentType) {
        return applySchedulers(api.getGamePostListByType(gameId, page, option, typeId, contentType));
    }

    /**
     * 点赞
     *
     * @param ugcId 点赞文章id
     */
    public Observable<LikeResult> likeUgc(long ugcId) {
        // Sent as form field ugcId in a POST body rather than in the URL.
        return applySchedulers(api.likeUgc(ugcId));
    }


    /**
     * 游戏热门话题
     */
    public Observable<TopicListResult> getGameHotTopics(long gameId, int page,int pageSize) {
        // page and pageSize pass through unchecked to the topic/gameHotTopic query.
        return applySchedulers(api.getGameHotTopics(gameId, page,pageSize));
    }

    /**
     * post详情
     */
    public Observable<PostDetailEntity> getPostDetail(long postId) {
        return applySchedulers(api.getPostDetail(postId));
    }


    //游戏帖子分享简单信息
    public Observable<ShareResult> getUgcShare(long gameId) {
        // Despite its parameter name, the value is sent as the ugcId query parameter of ugcShare.
        return applySchedulers(api.getUgcShare(gameId));
    }

    /**
     * Paths are relative to the Retrofit base URL; method names here and the paths differ in
     * places, e.g. getGameInfo maps to gameInfor.
     */
    interface GamePostApi {
        @GET("gameUgcTypes")
        Observable<TypeTagListEntity> getGameUgcTypes(@Query("gameId") long gameId);

        @GET("gameActivity")
        Observable<GameNewsPostsResult> getGameActivity(@Query("gameId") long gameId);

        @GET("gameHotGuideList")
        Observable<HotGuideList> getGameHotGuideList(@Query("gameId") long gameId);

        @GET("gameInfor")
        Observable<GameNewsPostsResult> getGameInfo(@Query("gameId") long gameId);

        /**
         * All five values are always sent, so a zero typeId or contentType reaches the server as
         * an explicit 0.
         */
        @GET("v2/gamePostList")
        Observable<GamePostList> getGamePostListByType(@Query("gameId") long gameId, @Query("page") int page,
                                              @Query("option") int option, @Query("typeId") long typeId,@Query("contentType") int contentType);

        @FormUrlEncoded
        @POST("likeUgc")
        Observable<LikeResult> likeUgc(@Field("ugcId") long ugcId);

        @GET("gamePostTopList")
        Observable<GamePostTopList> getGamePostTopList(@Query("gameId") long gameId);

        @GET("topic/gameHotTopic")
        Observable<TopicListResult> getGameHotTopics(@Query("gameId") long gameId,@Query("page") int page,@Query("pageSize") int pageSize);

        @GET("postDetail")
        Observable<PostDetailEntity> getPostDetail(@Query("postId") long postId);

        @GET("ugcShare")
        Observable<ShareResult> getUgcShare(@Query("ugcId") long ugcId);
    }

    private static class SingletonHolder {
        static GamePostService instance = new GamePostService();
    }
}
