package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.MyGameScore;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

public class GameScoreService extends BaseApiService {
    private GameScoreService() {
    }

    /**
     * Created on first use of the holder, after RetrofitServiceManager exists.
     */
    private GameScoreApi api = RetrofitServiceManager.getInstance().createService(GameScoreApi.class);

    public static GameScoreService getInstance() {
        return SingletonHolder.instance;
    }

    //我的游戏评分
    public h<MyGameScore> getMyGameScore(long gameId) {
        // Returns the current user's score for this game.
        return applySchedulers(api.getMyGameScore(gameId));
    }

    interface GameScoreApi {
        //我的游戏评分
        @f(a = "myGameScore")
        h<MyGameScore> getMyGameScore(@t(a = "gameId") long gameId);
    }

    private static class SingletonHolder {
        static GameScoreService instance = new GameScoreService();
    }
}
