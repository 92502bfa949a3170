package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.BannerResult;
import com.calsalor.yiyoushuo.data.api.meta.HotTopicResult;

import io.reactivex.h;
import retrofit2.a.c;
import retrofit2.a.e;
import retrofit2.a.o;

public class CollectionService extends BaseApiService {
    private CollectionApi api = RetrofitServiceManager.getInstance().createService(CollectionApi.class);

    private CollectionService() {
    }

    public static CollectionService getInstance() {
        return SingletonHolder.instance;
    }

    public h<BannerResult> getBanners() {
        // The same op/collection/list endpoint serves banners and hot topics; only the group key,
        // "banner" or "ugc", selects which one.
        String[] groupKeys = {"banner"};
        return applySchedulers(api.getCollectionBanners(groupKeys));
    }

    public h<HotTopicResult> getHotTopics() {
        String[] groupKeys = {"ugc"};
        return applySchedulers(api.getHotTopicList(groupKeys));
    }

    interface CollectionApi {

        /**
         * Both methods post to one path; the array is form-encoded as repeated groupKeys fields.
         */
        @e
        @o(a = "op/collection/list")
        h<BannerResult> getCollectionBanners(@c(a = "groupKeys") String[] groupKeys);

        @e
        @o(a = "op/collection/list")
        h<HotTopicResult> getHotTopicList(@c(a = "groupKeys") String[] groupKeys);
    }

    private static class SingletonHolder {
        static CollectionService instance = new CollectionService();
    }

}
