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

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.t;

public class GameService extends BaseApiService {
    /**
     * The Retrofit proxy is created when the singleton is first loaded, so RetrofitServiceManager
     * is built no later than this service.
     */
    private GameApi api = RetrofitServiceManager.getInstance().createService(GameApi.class);

    private GameService() {
    }

    /**
     * Lazy, thread-safe singleton: the holder class is initialised only on first call, and the JVM
     * guarantees one instance.
     */
    public static GameService getInstance() {
        return SingletonHolder.instance;
    }

    public h<GameBaseResult> getGameBase(long gameId) {
        return applySchedulers(api.getGameBase(gameId));
    }

    public h<GameDetailResult> getGameDetail(long gameId) {
        // Passes recommend=0; getGameDetailRecommend is the same endpoint with recommend=1.
        return applySchedulers(api.getGameDetail(gameId, 0));
    }

    public h<GameDetailResult> getGameDetailRecommend(long gameId) {
        return applySchedulers(api.getGameDetail(gameId, 1));
    }

    /**
     * 用户关注游戏
     */
    public h<FollowGameResult> followGame(long gameId) {
        return applySchedulers(api.followGame(gameId));
    }

    /**
     * 游戏分享
     */
    public h<ShareResult> getGameShare(long gameId) {
        return applySchedulers(api.getGameShare(gameId));
    }

    /**
     * 用户订阅某个游戏，即预约游戏
     *
     * @param gameId 游戏ID
     */
    public h<SubjectGameResult> subscribeGame(long gameId) {
        return applySchedulers(api.subscribeGame(gameId));
    }

    /**
     * 游戏tips
     */
    public h<GameTips> getGameTips(long gameId) {
        return applySchedulers(api.getGameTips(gameId));
    }

    /**
     * 获取用户关注游戏列表
     */
    public h<MyGameResult> getMyFollowGames(int page) {
        return applySchedulers(api.getMyFollowGames(page));
    }

    /**
     * Reuses the myFollowGames path, adding targetUID to ask for another user's follow list
     * instead of the caller's own.
     */
    public h<MyGameResult> getUserFollowGames(long userId,int page) {
        return applySchedulers(api.getUserFollowGames(userId,page));
    }

    /**
     * 获取用户已预约游戏列表
     */
    public h<MyGameResult> getMySubscribeGames(int page) {
        return applySchedulers(api.getMySubscribeGames(page));
    }

    /**
     * 获取游戏下载信息
     *
     * @param packageNames 游戏包名列表
     * @return 游戏下载信息列表
     */
    public h<List<GameInfoData>> getGameDownloadInfo(List<String> packageNames) {
        // Sent as a form-encoded POST, so each package name becomes a repeated packageNames field.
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
    public h<MyGameResult> getMyUpdateGames(int page, List<String> pkgNames, List<Integer> versions) {
        // pkgNames and versions are sent as parallel repeated form fields; entry i of each list
        // describes the same package, so both lists should be the same length and order.
        return applySchedulers(api.updateMyGames(page, pkgNames, versions));
    }

    public h<H5GameResult> getH5Games(int page, int pageSize) {
        return applySchedulers(api.getH5Games(page, pageSize));
    }

    /**
     * 获取H5游戏排行榜
     */
    public h<List<GameInfoData>> getH5RankList() {
        return applySchedulers(api.getH5RankList());
    }

    /**
     * 获取可下载的游戏列表
     */
    public h<AvailableDownloadGamesResult> getAvailableDownloadGames() {
        // Always requests a size of 3 games.
        return applySchedulers(api.getAvailableDownloadGames(3));
    }

    /**
     * 获取预下载游戏
     */
    public h<GameBaseResult> getPreDownloadGame() {
        return applySchedulers(api.getPreDownloadGame());
    }

    /**
     * 获取H5游戏赚币信息
     */
    public h<DoTaskData> getEarnBill() {
        return applySchedulers(api.getEarnBill());
    }

    interface GameApi {
        @f(a = "gameBaseInfo")
        h<GameBaseResult> getGameBase(@t(a = "gameId") long gameId);

        @f(a = "gameDetailInfo")
        h<GameDetailResult> getGameDetail(@t(a = "gameId") long gameId,
                                          @t(a = "recommend") int recommend);

        /**
         * 用户关注游戏
         */
        @e
        @o(a = "followGame")
        h<FollowGameResult> followGame(@c(a = "gameId") long gameId);

        //游戏分享简单信息
        @f(a = "gameShare")
        h<ShareResult> getGameShare(@t(a = "gameId") long gameId);

        /**
         * 用户订阅某个游戏，即预约游戏
         *
         * @param gameId 游戏ID
         */
        @e
        @o(a = "subscribeGame")
        h<SubjectGameResult> subscribeGame(@c(a = "gameId") long gameId);

        /**
         * 获取游戏简短攻略
         *
         * @param gameId 游戏ID
         */
        @f(a = "gameBriefTip")
        h<GameTips> getGameTips(@t(a = "gameId") long gameId);

        /**
         * 获取用户关注游戏列表
         */
        @f(a = "myFollowGames")
        h<MyGameResult> getMyFollowGames(@t(a = "page") int page);

        //用户主页关注的游戏
        @f(a = "myFollowGames")
        h<MyGameResult> getUserFollowGames(@t(a = "targetUID") long targetUID,@t(a = "page") int page);

        /**
         * 获取用户已预约游戏列表
         */
        @f(a = "mySubscribeGames")
        h<MyGameResult> getMySubscribeGames(@t(a = "page") int page);

        @e
        @o(a = "gameDownLoadInfo")
        h<List<GameInfoData>> getGameDownloadInfo(@c(a = "packageNames") List<String> packageNames);

        @e
        @o(a = "myUpdateGames")
        h<MyGameResult> updateMyGames(@c(a = "page") int page, @c(a = "pkgNames") List<String> pkgNames,
                                      @c(a = "versions") List<Integer> versions);

        @f(a = "getActH5Game")
        h<H5GameResult> getH5Games(@t(a = "page") int page, @t(a = "pageSize") int pageSize);

        //H5游戏排行榜
        @f(a = "h5GameRankList")
        h<List<GameInfoData>> getH5RankList();

        //可下载游戏列表
        @f(a = "subGameToDownload")
        h<AvailableDownloadGamesResult> getAvailableDownloadGames(@t(a = "size") int size);

        @f(a = "findPreDownloadGame")
        h<GameBaseResult> getPreDownloadGame();

        @f(a = "h5EarnBill")
        h<DoTaskData> getEarnBill();
    }

    /**
     * Holder idiom: instance is created once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        static GameService instance = new GameService();
    }
}
