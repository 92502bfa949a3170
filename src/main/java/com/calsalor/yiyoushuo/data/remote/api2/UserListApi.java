/*
 * Declares user lookups. The paged lists of recommended users, follows and fans let the caller
 * pick the page and page size. The single-user reads by userId return either a list-style entry or
 * a fuller UserInfoEntity.
 */
package com.calsalor.yiyoushuo.data.remote.api2;

import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserListItemEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;

public interface UserListApi {

    ApiResponse<UserListItemEntity[]> getRecommendUsers(boolean async, int page, int pageSize, AsyncCallback<UserListItemEntity[]> callback);
    ApiResponse<UserListItemEntity[]> getFollowUsers(boolean async, long userId, int page, int pageSize, AsyncCallback<UserListItemEntity[]> callback);
    /**
     * Returns one UserListItemEntity, the same entry type the paged lists return in arrays.
     */
    ApiResponse<UserListItemEntity> getUser(boolean async, long userId, AsyncCallback<UserListItemEntity> callback);
    ApiResponse<UserListItemEntity[]> getFans(boolean async, long userId, int page, int pageSize, AsyncCallback<UserListItemEntity[]> callback);
    ApiResponse<UserInfoEntity> getUserInfo(boolean async, long userId, AsyncCallback<UserInfoEntity> callback);

}
