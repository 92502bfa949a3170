package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.DynamicResult;
import com.calsalor.yiyoushuo.data.api.meta.MyTopicResult;
import com.calsalor.yiyoushuo.data.api.meta.RankList;
import com.calsalor.yiyoushuo.data.api.meta.TopicEntity;
import com.calsalor.yiyoushuo.data.api.meta.TopicFocusResult;
import com.calsalor.yiyoushuo.data.api.meta.TopicListResult;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

/**
 * topic api
 */
public class TopicService extends BaseApiService {
    /**
     * One Retrofit proxy per singleton, created when the holder initialises the instance.
     */
    private TopicApi api = RetrofitServiceManager.getInstance().createService(TopicApi.class);

    private TopicService() {
    }

    public static TopicService getInstance() {
        return TopicService.SingletonHolder.instance;
    }

    public h<TopicEntity> getTopicDetail(long topicId, String topicName) {
        return applySchedulers(api.getTopicDetail(topicId, topicName));
    }

    /**
     * The focus value is sent under the query name "state", not "focus".
     */
    public h<TopicFocusResult> setTopicFocus(long topicId, int focus) {
        return applySchedulers(api.setTopicFocus(topicId, focus));
    }

    public h<MyTopicResult> getUserFocusTopics(int page, int pageSize) {
        return applySchedulers(api.getUserFocusTopics(page, pageSize));
    }

    /**
     * The primitive topic id is boxed to Long for the interface, so it is never null here.
     */
    public h<RankList> getTopicRelevant(long topicId, int page) {
        return applySchedulers(api.getTopicRelevant(topicId, page));
    }

    /**
     * All four values go out as query parameters; the meaning of sortType is left to the server.
     */
    public h<DynamicResult> getTopicUgc(long topicId,
                                           int page,
                                           int pageSize,
                                           int sortType) {
        return applySchedulers(api.getTopicUgc(topicId, page, pageSize, sortType));
    }

    public h<TopicListResult> getTopicHotRank(int page, int pageSize) {
        return applySchedulers(api.getTopicHotRank(page, pageSize));
    }

    private static class SingletonHolder {
        static TopicService instance = new TopicService();
    }

    interface TopicApi {

        /**
         * The path spelling "userFoucusTopics" must match the server route exactly, so keep it as
         * written.
         */
        @f(a = "topic/userFoucusTopics")
        h<MyTopicResult> getUserFocusTopics(@t(a = "page") int page,
                                                    @t(a = "pageSize") int pageSize);

        @f(a = "topic/topicFocus")
        h<TopicFocusResult> setTopicFocus(@t(a = "topicId") long topicId,
                                           @t(a = "state") int focus);


        @f(a = "topic/topicUgc")
        h<DynamicResult> getTopicUgc(@t(a = "topicId") long topicId,
                                           @t(a = "page") int page,
                                           @t(a = "pageSize") int pageSize,
                                           @t(a = "sortType") int sortType);


        @f(a = "topic/detail")
        h<TopicEntity> getTopicDetail(@t(a = "topicId") long topicId,
                                              @t(a = "topicName") String topicName);

        /**
         * Declared with a boxed Long; a null from another caller would drop the query parameter in
         * Retrofit.
         */
        @f(a = "topic/topicRelevant")
        h<RankList> getTopicRelevant(@t(a = "topicId") Long topicId,
                                           @t(a = "page") int page);

        @f(a = "topic/topicHotRank")
        h<TopicListResult> getTopicHotRank(@t(a = "page") int page, @t(a = "pageSize") int pageSize);

    }
}
