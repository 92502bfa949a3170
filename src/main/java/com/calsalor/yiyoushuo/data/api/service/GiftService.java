/*
 * Provides gift calls through a lazily created singleton: listing more gifts for a game, reserving
 * a gift and fetching one. Each public method forwards to GiftApi and wraps the Observable with
 * applySchedulers. getGift chooses between two endpoint overloads depending on whether param has
 * text.
 */
package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.GiftList;
import com.calsalor.yiyoushuo.data.api.meta.GiftResult;
import com.calsalor.yiyoushuo.util.StringUtil;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GiftService extends BaseApiService {

    GiftApi api = RetrofitServiceManager.getInstance().createService(GiftApi.class);

    private static class InstanceHolder {
        static GiftService instance = new GiftService();
    }

    public static GiftService getInstance() {
        return GiftService.InstanceHolder.instance;
    }

    /**
     * 获取更多礼包列表
     *
     * @param gameId 游戏ID
     * @param page   页码
     * @return rx
     */
    public Observable<GiftList> getMoreGiftList(long gameId, int page) {
        return applySchedulers(api.getMoreGiftList(gameId, page));
    }

    /**
     * 预约礼包
     *
     * @param giftId 礼包ID
     * @return rx
     */
    public Observable<Object> appointGift(long giftId) {
        // Reserves a gift through a GET to appointmentGift with the id as the giftId query value;
        // the response is untyped Object.
        return applySchedulers(api.appointGift(giftId));
    }


    /**
     * A null or empty param leads to a request carrying only giftId; otherwise param is added as a
     * query value. The first argument is sent under the key giftId.
     */
    public Observable<GiftResult> getGift(@Query("giftId") long gameId, String param) {
        if (!StringUtil.isEmpty((CharSequence) param)) {
            return applySchedulers(api.getGift(gameId, param));
        }
        return applySchedulers(api.getGift(gameId));
    }

    interface GiftApi {

        @GET("moreGiftList")
        Observable<GiftList> getMoreGiftList(@Query("gameId") long gameId, @Query("page") int page);

        @GET("appointmentGift")
        Observable<Object> appointGift(@Query("giftId") long giftId);

        @GET("getGift")
        Observable<GiftResult> getGift(@Query("giftId") long gameId, @Query("param") String param);

        /**
         * Variant without param, chosen when the caller's param is empty, so the URL carries no
         * param key at all.
         */
        @GET("getGift")
        Observable<GiftResult> getGift(@Query("giftId") long gameId);

    }
}
