package com.calsalor.yiyoushuo.data.api.service;

import com.calsalor.yiyoushuo.data.api.meta.GiftList;
import com.calsalor.yiyoushuo.data.api.meta.GiftResult;
import com.calsalor.yiyoushuo.util.StringUtil;

import io.reactivex.h;
import retrofit2.a.f;
import retrofit2.a.t;

/**
 * Singleton gift API. The api field is package-visible, unlike in the other services.
 */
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
    public h<GiftList> getMoreGiftList(long gameId, int page) {
        return applySchedulers(api.getMoreGiftList(gameId, page));
    }

    /**
     * 预约礼包
     *
     * @param giftId 礼包ID
     * @return rx
     */
    public h<Object> appointGift(long giftId) {
        return applySchedulers(api.appointGift(giftId));
    }


    /**
     * The gameId parameter is sent as "giftId". A null or empty param uses the overload with no
     * "param" query at all, rather than sending an empty value.
     */
    public h<GiftResult> getGift(@t(a = "giftId") long gameId, String param) {
        if (!StringUtil.isEmpty((CharSequence) param)) {
            return applySchedulers(api.getGift(gameId, param));
        }
        return applySchedulers(api.getGift(gameId));
    }

    interface GiftApi {

        @f(a = "moreGiftList")
        h<GiftList> getMoreGiftList(@t(a = "gameId") long gameId, @t(a = "page") int page);

        @f(a = "appointmentGift")
        h<Object> appointGift(@t(a = "giftId") long giftId);

        /**
         * Two overloads share "getGift" and differ only in whether "param" is present.
         */
        @f(a = "getGift")
        h<GiftResult> getGift(@t(a = "giftId") long gameId, @t(a = "param") String param);

        @f(a = "getGift")
        h<GiftResult> getGift(@t(a = "giftId") long gameId);

    }
}
