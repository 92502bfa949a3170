/*
 * Wraps the comment endpoints in a singleton whose Retrofit interface is created once from
 * RetrofitServiceManager. Each public method fills in fixed values, calls CommentApi and passes
 * the Observable through applySchedulers. Top-level comments and replies both post to
 * submitComment and are told apart by the type field and by which fields they send, while the two
 * comment lists differ in their type query value.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.CommentList;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.SortType;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CommentService extends BaseApiService {

    /**
     * Built when the singleton is constructed; every method below delegates to this one proxy.
     */
    private CommentApi api = RetrofitServiceManager.getInstance().createService(CommentApi.class);

    private static class InstanceHolder {
        static CommentService instance = new CommentService();
    }

    public static CommentService getInstance() {
        return InstanceHolder.instance;
    }

    private CommentService() {
        super();
    }

    /**
     * 获取评论列表
     *
     * @param gameId     游戏id
     * @param page       页码
     * @param sortOption 排序选项
     * @return rx
     */
    public Observable<CommentList> getCommentList(long gameId, int page, int sortOption) {
        // Sends type 0 with the caller's sort option; getNewestCommentList below uses type 1
        // instead.
        return applySchedulers(api.getCommentList(gameId, page, 0, sortOption));
    }

    public Observable<CommentList> getNewestCommentList(long gameId, int page) {
        // Uses type 1 and fixes the sort to the value of SortType.NEWEST, so callers choose only
        // the game and page.
        return applySchedulers(api.getCommentList(gameId, page, 1, SortType.NEWEST.getValue()));
    }

    /**
     * 点赞评论或回复
     *
     * @param commentId 评论或回复ID
     * @return rx
     */
    public Observable<LikeResult> likeComment(long commentId) {
        return applySchedulers(api.likeComment(commentId));
    }

    /**
     * 提交评论
     *
     * @param gameId       游戏ID
     * @param comment      评论内容
     * @param score        评分
     * @param recommendBuy 是否推荐
     * @return rx
     */
    public Observable<CommentData> submitComment(long gameId, String comment, float score,
                                        boolean recommendBuy, String commentPosition, String gameScoreDetail) {
        // Posts with type 0 and turns recommendBuy into 1 or 0 because the form field is an int;
        // commentPosition and gameScoreDetail are sent under the keys brand and model.
        return applySchedulers(api.submitComment(gameId, 0, comment, score,
                (recommendBuy ? 1 : 0), commentPosition, gameScoreDetail));
    }

    /**
     * 回复评论
     *
     * @param gameId        游戏ID
     * @param type          评论类型
     * @param comment       评论内容
     * @param fromCommentId 回复的评论ID
     * @return rx
     */
    public Observable<CommentData> submitReply(long gameId, int type, String comment, long fromCommentId) {
        // Unlike submitComment, the caller picks the type, and no score, recommend, brand or model
        // fields are sent, only fromCommentId.
        return applySchedulers(api.submitReply(gameId, type, comment, fromCommentId));
    }

    interface CommentApi {

        @GET("commentList")
        Observable<CommentList> getCommentList(@Query("id") long gameId, @Query("page") int page, @Query("type") int type, @Query("option") int sortOption);

        @FormUrlEncoded
        @POST("submitComment")
        Observable<CommentData> submitComment(@Field("id") long gameId, @Field("type") int type, @Field("content") String content,
                                     @Field("score") float score, @Field("recommend") int recommend, @Field("brand") String commentPosition,
                                     @Field("model") String gameScoreDetail);

        /**
         * Posts to the same submitComment path as above; each method builds its own form body, so
         * the two can share the path while sending different fields.
         */
        @FormUrlEncoded
        @POST("submitComment")
        Observable<CommentData> submitReply(@Field("id") long gameId, @Field("type") int type, @Field("content") String content,
                                   @Field("fromCommentId") long fromCommentId);

        @FormUrlEncoded
        @POST("likeComment")
        Observable<LikeResult> likeComment(@Field("commentId") long commentId);

    }
}
