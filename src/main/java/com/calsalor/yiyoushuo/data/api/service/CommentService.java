package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.CommentData;
import com.calsalor.yiyoushuo.data.api.meta.CommentList;
import com.calsalor.yiyoushuo.data.api.meta.LikeResult;
import com.calsalor.yiyoushuo.data.api.meta.SortType;

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.t;

/**
 * Singleton comment API. Top-level comments and replies share the "submitComment" endpoint and are
 * told apart by type.
 */
public class CommentService extends BaseApiService {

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
    public h<CommentList> getCommentList(long gameId, int page, int sortOption) {
        // Type 0 is the general list; the caller chooses the sort.
        return applySchedulers(api.getCommentList(gameId, page, 0, sortOption));
    }

    public h<CommentList> getNewestCommentList(long gameId, int page) {
        // Type 1 with a fixed NEWEST sort.
        return applySchedulers(api.getCommentList(gameId, page, 1, SortType.NEWEST.getValue()));
    }

    /**
     * 点赞评论或回复
     *
     * @param commentId 评论或回复ID
     * @return rx
     */
    public h<LikeResult> likeComment(long commentId) {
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
    public h<CommentData> submitComment(long gameId, String comment, float score,
                                        boolean recommendBuy, String commentPosition, String gameScoreDetail) {
        // Type is fixed at 0 for a top-level comment. The boolean becomes 1 or 0 for the
        // "recommend" field.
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
    public h<CommentData> submitReply(long gameId, int type, String comment, long fromCommentId) {
        return applySchedulers(api.submitReply(gameId, type, comment, fromCommentId));
    }

    interface CommentApi {

        @f(a = "commentList")
        h<CommentList> getCommentList(@t(a = "id") long gameId, @t(a = "page") int page, @t(a = "type") int type, @t(a = "option") int sortOption);

        @e
        @o(a = "submitComment")
        h<CommentData> submitComment(@c(a = "id") long gameId, @c(a = "type") int type, @c(a = "content") String content,
                                     @c(a = "score") float score, @c(a = "recommend") int recommend, @c(a = "brand") String commentPosition,
                                     @c(a = "model") String gameScoreDetail);

        /**
         * Same path as submitComment, but it sends fromCommentId with no score or recommend
         * fields.
         */
        @e
        @o(a = "submitComment")
        h<CommentData> submitReply(@c(a = "id") long gameId, @c(a = "type") int type, @c(a = "content") String content,
                                   @c(a = "fromCommentId") long fromCommentId);

        @e
        @o(a = "likeComment")
        h<LikeResult> likeComment(@c(a = "commentId") long commentId);

    }
}
