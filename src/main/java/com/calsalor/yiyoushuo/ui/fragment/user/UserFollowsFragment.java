/*
 * Lists users for the profile given in arg_user_id through a UserListApi. The empty view shows a
 * different tip when that profile is the signed-in user's own.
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

public class UserFollowsFragment extends UserListFragment {

    /**
     * Filled from the arguments in onCreate, and left at 0 if the bundle or the key is missing.
     */
    private long userId;
    private UserListApi followsApi;


    /**
     * Only this factory supplies the user ID, so an instance built any other way requests with
     * userId 0.
     */
    public static UserFollowsFragment newInstance(long userId) {
        UserFollowsFragment fragment = new UserFollowsFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_load_on_start", true);
        bundle.putLong("arg_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        followsApi = new UserApiImpl();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("arg_user_id", 0);
        }
    }

    @Override
    protected ApiResponse requestData(boolean refresh, int pageNo, int pageSize) throws NetException {
        // refresh and pageNo are ignored here. userId, pageSize and the fixed value 10 are sent on
        // every call.
        return followsApi.getFans(false,  userId, pageSize,
                10, null);
    }

    @Override
    protected boolean setupEmptyView(EmptyView emptyView) {
        // Matching the signed-in user's ID picks the own-list tip; every other ID picks the
        // other-user tip.
        if (userId == UserManager.getInstance().getUserId()) {
            emptyView.setViceEmptyTitle(getString(R.string.my_follow_empty_tip));
        } else {
            emptyView.setViceEmptyTitle(getString(R.string.user_follow_empty_tip));
        }
        emptyView.setEmptyImage(R.drawable.img_follow_empty);
        // Sets both the title and the image, then always returns true.
        return true;
    }
}
