/*
 * Declares tribe queries: a paged tribe list with a caller-chosen page size, and per-tribe lookups
 * keyed by circleId for details, members, posts, rewards and reward users. Every method takes an
 * async flag and a callback and returns an ApiResponse.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.tribe.RewardEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.RewardUserEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeDetailEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribeItemEntity;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePosts;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface TribeApi {


    /**
     * getTribes parses into a TribeItemEntity array, one entry per tribe.
     */
    ApiResponse<TribeItemEntity[]> getTribes(boolean async, int page, int pageSize, AsyncCallback<TribeItemEntity[]> callback);

    /**
     * Members come back as UserListItemEntity, the same entry type that UserListApi uses for its
     * user lists.
     */
    ApiResponse<UserListItemEntity[]> getTribeMembers(boolean async, long circleId, int page, AsyncCallback<UserListItemEntity[]> callback);

    ApiResponse<TribeDetailEntity> getTribeDetail(boolean async, long circleId, AsyncCallback<TribeDetailEntity> callback);

    ApiResponse<TribePosts> getTribePosts(boolean async, long circleId, int page, AsyncCallback callback);

    /**
     * Returns a single RewardEntity for the page, while getRewardUsers returns an array of
     * RewardUserEntity for the same circleId and page.
     */
    ApiResponse<RewardEntity> getReward(boolean async, long circleId, int page, AsyncCallback<RewardEntity> callback);

    ApiResponse<RewardUserEntity[]> getRewardUsers(boolean async, long circleId, int page, AsyncCallback<RewardUserEntity[]> callback);
}
