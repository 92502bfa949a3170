/*
 * Supplies the user list with recommended users: each load asks its own UserApiImpl for page
 * `page` with a page size of 10, passing false and no callback, and it ignores the cache flag and
 * index it is given.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

import android.os.Bundle;

import com.calsalor.yiyoushuo.data.remote.api2.UserApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserListApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;

public class HotUsersFragment extends UserListFragment {
    private UserListApi socialApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socialApi = new UserApiImpl();
    }

    @Override
    protected ApiResponse loadData(boolean needCache, int index, int page) throws NetException {
        return socialApi.getRecommendUsers(false, page, 10, null);
    }
}
