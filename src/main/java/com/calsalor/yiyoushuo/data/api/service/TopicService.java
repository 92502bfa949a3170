/*
 * Wraps the topic endpoints: topic detail, follow state, the user's followed topics, related
 * rankings, topic posts and the hot-topic ranking. Each request method calls the matching TopicApi
 * method on one shared Retrofit proxy and passes the Observable through the inherited
 * applySchedulers. The second group of methods forwards unchanged to the first, so a call under
 * either name sends the same request. The single instance comes from a holder class that is loaded
 * on the first getInstance call.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.DynamicResult;
import com.calsalor.yiyoushuo.data.api.meta.MyTopicResult;
import com.calsalor.yiyoushuo.data.api.meta.RankList;
import com.calsalor.yiyoushuo.data.api.meta.TopicEntity;
import com.calsalor.yiyoushuo.data.api.meta.TopicFocusResult;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * topic api
 */
public class TopicService extends BaseApiService {
    /**
     * Created once, when the singleton is constructed; every method of the instance shares this
     * proxy.
     */
    private TopicApi api = RetrofitServiceManager.getInstance().createService(TopicApi.class);

    private TopicService() {
    }

    public static TopicService getInstance() {
        return TopicService.SingletonHolder.instance;
    }

    public Observable<TopicEntity> getTopicDetail(long topicId, String topicName) {
        return applySchedulers(api.getTopicDetail(topicId, topicName));
    }

    /**
     * The focus argument is sent as the state query parameter of topic/topicFocus; this class does
     * not check its value.
     */
    public Observable<TopicFocusResult> setTopicFocus(long topicId, int focus) {
        return applySchedulers(api.setTopicFocus(topicId, focus));
    }

    public Observable<MyTopicResult> getUserFocusTopics(int page, int pageSize) {
        return applySchedulers(api.getUserFocusTopics(page, pageSize));
    }

    /**
     * topicId is boxed to Long here because the interface method declares a Long parameter.
     */
    public Observable<RankList> getTopicRelevant(long topicId, int page) {
        return applySchedulers(api.getTopicRelevant(topicId, page));
    }

    /**
     * All four arguments become query parameters of topic/topicUgc; for example topicId 12, page
     * 1, pageSize 20, sortType 0 gives topicUgc?topicId=12&page=1&pageSize=20&sortType=0.
     */
    public Observable<DynamicResult> getTopicUgc(long topicId,
                                           int page,
                                           int pageSize,
                                           int sortType) {
        return applySchedulers(api.getTopicUgc(topicId, page, pageSize, sortType));
    }

    /**
     * Unlike the other requests, this one has no forwarding alias below.
     */
    public Observable<TopicListResult> getTopicHotRank(int page, int pageSize) {
        return applySchedulers(api.getTopicHotRank(page, pageSize));
    }

    /**
     * The names the topic screens call; each is the request above under another name.
     */
    public Observable<TopicEntity> fetchTopic(long topicId, String topicName) {
        return getTopicDetail(topicId, topicName);
    }

    public Observable<TopicFocusResult> updateFocus(long topicId, int focus) {
        return setTopicFocus(topicId, focus);
    }

    public Observable<MyTopicResult> getFollowTopics(int page, int pageSize) {
        return getUserFocusTopics(page, pageSize);
    }

    public Observable<RankList> fetchRankList(long topicId, int page) {
        return getTopicRelevant(topicId, page);
    }

    public Observable<DynamicResult> getTopicDynamics(long topicId, int page, int pageSize, int sortType) {
        return getTopicUgc(topicId, page, pageSize, sortType);
    }

    private static class SingletonHolder {
        static TopicService instance = new TopicService();
    }

    /**
     * Paths are relative and resolve against the base URL of the Retrofit instance behind
     * createService.
     */
    interface TopicApi {

        @GET("topic/userFoucusTopics")
        Observable<MyTopicResult> getUserFocusTopics(@Query("page") int page,
                                                    @Query("pageSize") int pageSize);

        @GET("topic/topicFocus")
        Observable<TopicFocusResult> setTopicFocus(@Query("topicId") long topicId,
                                           @Query("state") int focus);


        @GET("topic/topicUgc")
        Observable<DynamicResult> getTopicUgc(@Query("topicId") long topicId,
                                           @Query("page") int page,
                                           @Query("pageSize") int pageSize,
                                           @Query("sortType") int sortType);


        @GET("topic/detail")
        Observable<TopicEntity> getTopicDetail(@Query("topicId") long topicId,
                                              @Query("topicName") String topicName);

        @GET("topic/topicRelevant")
        Observable<RankList> getTopicRelevant(@Query("topicId") Long topicId,
                                           @Query("page") int page);

        @GET("topic/topicHotRank")
        Observable<TopicListResult> getTopicHotRank(@Query("page") int page, @Query("pageSize") int pageSize);

    }
}
