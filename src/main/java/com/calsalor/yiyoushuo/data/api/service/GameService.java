/*
 * Singleton facade for game endpoints: details, following, subscribing, download info, update
 * checks, H5 games and rankings. Each public method fixes or forwards parameters to one GameApi
 * proxy method and wraps the observable with the io-scheduler helper, so nothing is sent until a
 * subscriber arrives and results arrive off the main thread. Some facade methods share an endpoint
 * and differ only by a fixed flag.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.AvailableDownloadGamesResult;
import com.calsalor.yiyoushuo.data.api.meta.DoTaskData;
import com.calsalor.yiyoushuo.data.api.meta.FollowGameResult;
import com.calsalor.yiyoushuo.data.api.meta.GameBaseResult;
import com.calsalor.yiyoushuo.data.api.meta.GameDetailResult;
import com.calsalor.yiyoushuo.data.api.meta.GameInfoData;
import com.calsalor.yiyoushuo.data.api.meta.GameTips;
import com.calsalor.yiyoushuo.data.api.meta.H5GameResult;
import com.calsalor.yiyoushuo.data.api.meta.MyGameResult;
import com.calsalor.yiyoushuo.data.api.meta.ShareResult;
import com.calsalor.yiyoushuo.data.api.meta.SubjectGameResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GameService extends BaseApiService {
    /**
     * Created with the instance in the holder, so the first getInstance call also builds the
     * shared Retrofit client if it does not exist yet.
     */
    private GameApi api = RetrofitServiceManager.getInstance().createService(GameApi.class);

    private GameService() {
    }

    public static GameService getInstance() {
        return SingletonHolder.instance;
    }

    public Observable<GameBaseResult> getGameBase(long gameId) {
        return applySchedulers(api.getGameBase(gameId));
    }

    public Observable<GameDetailResult> getGameDetail(long gameId) {
        // recommend=0 here and 1 in getGameDetailRecommend; otherwise the two requests are
        // identical.
        return applySchedulers(api.getGameDetail(gameId, 0));
    }

    public Observable<GameDetailResult> getGameDetailRecommend(long gameId) {
        return applySchedulers(api.getGameDetail(gameId, 1));
    }

    /**
     * 用户关注游戏
     */
    public Observable<FollowGameResult> followGame(long gameId) {
        return applySchedulers(api.followGame(gameId));
    }

    /**
     * 游戏分享
     */
    public Observable<ShareResult> getGameShare(long gameId) {
        return applySchedulers(api.getGameShare(gameId));
    }

    public Observable<ShareResult> getShareInfo(long gameId) {
        // Plain alias that returns the same already-scheduled observable as getGameShare.
        return getGameShare(gameId);
    }

    /**
     * 用户订阅某个游戏，即预约游戏
     *
     * @param gameId 游戏ID
     */
    public Observable<SubjectGameResult> subscribeGame(long gameId) {
        // Form-encoded POST, so gameId travels in the body rather than the URL.
        return applySchedulers(api.subscribeGame(gameId));
    }

    /**
     * 游戏tips
     */
    public Observable<GameTips> getGameTips(long gameId) {
        return applySchedulers(api.getGameTips(gameId));
    }

    /**
     * 获取用户关注游戏列表
     */
    public Observable<MyGameResult> getMyFollowGames(int page) {
        // page is sent as given; no bounds are checked here.
        return applySchedulers(api.getMyFollowGames(page));
    }

    public Observable<MyGameResult> getUserFollowGames(long userId,int page) {
        // Hits myFollowGames like getMyFollowGames but adds targetUID, so the same response type
        // serves another user's list.
        return applySchedulers(api.getUserFollowGames(userId,page));
    }

    /**
     * 获取用户已预约游戏列表
     */
    public Observable<MyGameResult> getMySubscribeGames(int page) {
        return applySchedulers(api.getMySubscribeGames(page));
    }

    /**
     * 获取游戏下载信息
     *
     * @param packageNames 游戏包名列表
     * @return 游戏下载信息列表
     */
    public Observable<List<GameInfoData>> getGameDownloadInfo(List<String> packageNames) {
        // Retrofit sends a list @Field as one packageNames entry per element; an empty list sends
        // none.
        return applySchedulers(api.getGameDownloadInfo(packageNames));
    }

    /**
     * 获取我的游戏更新列表
     *
     * @param page 页码
     * @param pkgNames 游戏包名列表
     * @param versions 游戏版本信息
     * @return 我的游戏更新列表结果
     */
    public Observable<MyGameResult> getMyUpdateGames(int page, List<String> pkgNames, List<Integer> versions) {
        // Each list is sent element by element in its own order as repeated form fields; no length
        // check between pkgNames and versions is made here.
        return applySchedulers(api.updateMyGames(page, pkgNames, versions));
    }

    public Observable<H5GameResult> getH5Games(int page, int pageSize) {
        // page and pageSize pass straight through to getActH5Game.
        return applySchedulers(api.getH5Games(page, pageSize));
    }

    /**
     * 获取H5游戏排行榜
     */
    public Observable<List<GameInfoData>> getH5RankList() {
        return applySchedulers(api.getH5RankList());
    }

    /**
     * 获取可下载的游戏列表
     */
    public Observable<AvailableDownloadGamesResult> getAvailableDownloadGames() {
        // Always asks subGameToDownload for size 3.
        return applySchedulers(api.getAvailableDownloadGames(3));
    }

    /**
     * 获取预下载游戏
     */
    public Observable<GameBaseResult> getPreDownloadGame() {
        // GET with no parameters, reusing the GameBaseResult type that gameBaseInfo returns.
        return applySchedulers(api.getPreDownloadGame());
    }

    /**
     * 获取H5游戏赚币信息
     */
    public Observable<DoTaskData> getEarnBill() {
        return applySchedulers(api.getEarnBill());
    }

    interface GameApi {
        @GET("gameBaseInfo")
        Observable<GameBaseResult> getGameBase(@Query("gameId") long gameId);

        /**
         * recommend is an int flag set only by the two facade methods above.
         */
        @GET("gameDetailInfo")
        Observable<GameDetailResult> getGameDetail(@Query("gameId") long gameId,
                                          @Query("recommend") int recommend);

        /**
         * 用户关注游戏
         */
        @FormUrlEncoded
        @POST("followGame")
        Observable<FollowGameResult> followGame(@Field("gameId") long gameId);

        //游戏分享简单信息
        @GET("gameShare")
        Observable<ShareResult> getGameShare(@Query("gameId") long gameId);

        /**
         * 用户订阅某个游戏，即预约游戏
         *
         * @param gameId 游戏ID
         */
        @FormUrlEncoded
        @POST("subscribeGame")
        Observable<SubjectGameResult> subscribeGame(@Field("gameId") long gameId);

        /**
         * 获取游戏简短攻略
         *
         * @param gameId 游戏ID
         */
        @GET("gameBriefTip")
        Observable<GameTips> getGameTips(@Query("gameId") long gameId);

        /**
         * 获取用户关注游戏列表
         */
        @GET("myFollowGames")
        Observable<MyGameResult> getMyFollowGames(@Query("page") int page);

        //用户主页关注的游戏
        @GET("myFollowGames")
        Observable<MyGameResult> getUserFollowGames(@Query("targetUID") long targetUID,@Query("page") int page);

        /**
         * 获取用户已预约游戏列表
         */
        @GET("mySubscribeGames")
        Observable<MyGameResult> getMySubscribeGames(@Query("page") int page);

        /**
         * POST with repeated form fields; results come back as a bare list of GameInfoData rather
         * than a wrapper result.
         */
        @FormUrlEncoded
        @POST("gameDownLoadInfo")
        Observable<List<GameInfoData>> getGameDownloadInfo(@Field("packageNames") List<String> packageNames);

        @FormUrlEncoded
        @POST("myUpdateGames")
        Observable<MyGameResult> updateMyGames(@Field("page") int page, @Field("pkgNames") List<String> pkgNames,
                                      @Field("versions") List<Integer> versions);

        /**
         * Paged list of H5 games; both paging values are supplied by the caller.
         */
        @GET("getActH5Game")
        Observable<H5GameResult> getH5Games(@Query("page") int page, @Query("pageSize") int pageSize);

        //H5游戏排行榜
        @GET("h5GameRankList")
        Observable<List<GameInfoData>> getH5RankList();

        //可下载游戏列表
        @GET("subGameToDownload")
        Observable<AvailableDownloadGamesResult> getAvailableDownloadGames(@Query("size") int size);

        @GET("findPreDownloadGame")
        Observable<GameBaseResult> getPreDownloadGame();

        /**
         * Parameterless GET whose body is converted to DoTaskData.
         */
        @GET("h5EarnBill")
        Observable<DoTaskData> getEarnBill();
    }

    private static class SingletonHolder {
        static GameService instance = new GameService();
    }
}
