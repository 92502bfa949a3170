/*
 * Lists users for the profile named by the arg_user_id argument, loading them through a
 * UserListApi. The empty-state tip changes depending on whether that profile belongs to the
 * signed-in user.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.os.Bundle;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.remote.api2.UserApiImpl;
import com.calsalor.yiyoushuo.data.remote.api2.UserListApi;
import com.calsalor.yiyoushuo.data.remote.exception.NetException;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.social.UserListFragment;
import com.calsalor.yiyoushuo.widget.loading.EmptyView;

/**
 * 用户粉丝列表, Arguments: userId
 */

public class UserFansFragment extends UserListFragment {

    /**
     * Read from the arguments in onCreate. It stays 0 when the arguments or the key are absent.
     */
    private long userId;
    private UserListApi fansApi;


    /**
     * These arguments are the only way userId reaches the fragment, so an instance built with the
     * bare constructor requests with 0.
     */
    public static UserFansFragment newInstance(long userId) {
        UserFansFragment fragment = new UserFansFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_load_on_start", true);
        bundle.putLong("arg_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fansApi = new UserApiImpl();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("arg_user_id", 0);
        }
    }

    @Override
    protected ApiResponse requestData(boolean refresh, int pageNo, int pageSize) throws NetException {
        // refresh and pageNo are not forwarded. The call uses userId, pageSize and the fixed value
        // 10.
        return fansApi.getFollowUsers(false,  userId, pageSize,
                10, null);
    }

    @Override
    protected boolean setupEmptyView(EmptyView emptyView) {
        // An equal ID shows the tip for the user's own list, and any other ID shows the tip for
        // someone else's.
        if (userId == UserManager.getInstance().getUserId()) {
            emptyView.setViceEmptyTitle(getString(R.string.my_fans_empty_tip));
        } else {
            emptyView.setViceEmptyTitle(getString(R.string.user_fans_empty_tip));
        }
        emptyView.setEmptyImage(R.drawable.img_fans_empty);
        // Always returns true once the title and image are both set.
        return true;
    }
}
