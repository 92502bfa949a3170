/*
 * Singleton that fetches the current user's score for a game through a Retrofit proxy, with
 * subscription and delivery on the io scheduler.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.MyGameScore;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GameScoreService extends BaseApiService {
    private GameScoreService() {
    }

    private GameScoreApi api = RetrofitServiceManager.getInstance().createService(GameScoreApi.class);

    public static GameScoreService getInstance() {
        return SingletonHolder.instance;
    }

    //我的游戏评分
    public Observable<MyGameScore> getMyGameScore(long gameId) {
        return applySchedulers(api.getMyGameScore(gameId));
    }

    /**
     * A single GET to myGameScore with gameId as query parameter; the body is converted to
     * MyGameScore by the client's converter.
     */
    interface GameScoreApi {
        //我的游戏评分
        @GET("myGameScore")
        Observable<MyGameScore> getMyGameScore(@Query("gameId") long gameId);
    }

    private static class SingletonHolder {
        static GameScoreService instance = new GameScoreService();
    }
}
