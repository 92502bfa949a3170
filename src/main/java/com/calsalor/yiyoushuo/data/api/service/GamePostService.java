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

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.t;

/**
 * 游戏帖子接口
 *
 */
public class GamePostService extends BaseApiService {
    private GamePostService() {
    }

    private GamePostApi api = RetrofitServiceManager.getInstance().createService(GamePostApi.class);

    public static GamePostService getInstance() {
        return SingletonHolder.instance;
    }

    public h<GamePostTopList> getGamePostTopList(long gameId) {
        return applySchedulers(api.getGamePostTopList(gameId));
    }

    /**
     * 游戏圈内容类型
     */
    public h<TypeTagListEntity> getGameUgcTypes(long gameId) {
        return applySchedulers(api.getGameUgcTypes(gameId));
    }

    /**
     * 游戏圈官方活动
     */
    public h<GameNewsPostsResult> getGameActivity(long gameId) {
        return applySchedulers(api.getGameActivity(gameId));
    }

    /**
     * 游戏圈热门攻略
     */
    public h<HotGuideList> getGameHotGuideList(long gameId) {
        return applySchedulers(api.getGameHotGuideList(gameId));
    }

    /**
     * 游戏圈官方资讯
     */
    public h<GameNewsPostsResult> getGameInfo(long gameId) {
        return applySchedulers(api.getGameInfo(gameId));
    }

    /**
     * 游戏帖子列表
     */
    public h<GamePostList> getGamePostList(long gameId, int page, int option, long typeId) {
        // contentType 0 is the default for the plain post list.
        return applySchedulers(api.getGamePostListByType(gameId, page, option, typeId, 0));
    }

    public h<GamePostList> getGamePostListByType(long gameId, int page, int option, long typeId,int contentType) {
        return applySchedulers(api.getGamePostListByType(gameId, page, option, typeId, contentType));
    }

    /**
     * 点赞
     *
     * @param ugcId 点赞文章id
     */
    public h<LikeResult> likeUgc(long ugcId) {
        return applySchedulers(api.likeUgc(ugcId));
    }


    /**
     * 游戏热门话题
     */
    public h<TopicListResult> getGameHotTopics(long gameId, int page,int pageSize) {
        return applySchedulers(api.getGameHotTopics(gameId, page,pageSize));
    }

    /**
     * post详情
     */
    public h<PostDetailEntity> getPostDetail(long postId) {
        return applySchedulers(api.getPostDetail(postId));
    }


    //游戏帖子分享简单信息
    public h<ShareResult> getUgcShare(long gameId) {
        // The parameter is named gameId here but is sent as the ugcId query, so callers must pass
        // a post id.
        return applySchedulers(api.getUgcShare(gameId));
    }

    interface GamePostApi {
        @f(a = "gameUgcTypes")
        h<TypeTagListEntity> getGameUgcTypes(@t(a = "gameId") long gameId);

        @f(a = "gameActivity")
        h<GameNewsPostsResult> getGameActivity(@t(a = "gameId") long gameId);

        @f(a = "gameHotGuideList")
        h<HotGuideList> getGameHotGuideList(@t(a = "gameId") long gameId);

        /**
         * The path is spelled gameInfor.
         */
        @f(a = "gameInfor")
        h<GameNewsPostsResult> getGameInfo(@t(a = "gameId") long gameId);

        @f(a = "v2/gamePostList")
        h<GamePostList> getGamePostListByType(@t(a = "gameId") long gameId, @t(a = "page") int page,
                                              @t(a = "option") int option, @t(a = "typeId") long typeId,@t(a = "contentType") int contentType);

        @e
        @o(a = "likeUgc")
        h<LikeResult> likeUgc(@c(a = "ugcId") long ugcId);

        @f(a = "gamePostTopList")
        h<GamePostTopList> getGamePostTopList(@t(a = "gameId") long gameId);

        @f(a = "topic/gameHotTopic")
        h<TopicListResult> getGameHotTopics(@t(a = "gameId") long gameId,@t(a = "page") int page,@t(a = "pageSize") int pageSize);

        @f(a = "postDetail")
        h<PostDetailEntity> getPostDetail(@t(a = "postId") long postId);

        /**
         * Takes a ugc id, not a game id.
         */
        @f(a = "ugcShare")
        h<ShareResult> getUgcShare(@t(a = "ugcId") long ugcId);
    }

    private static class SingletonHolder {
        static GamePostService instance = new GamePostService();
    }
}
