/*
 * Pairs two interfaces for the user info screen: the screen side adds nothing beyond
 * FragmentProvider, and the other side offers one lookup that returns a user's info response for
 * an id.
 */
package com.calsalor.yiyoushuo.ui.fragment.social;

import com.calsalor.yiyoushuo.data.entity.social.UserInfoEntity;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;
import com.calsalor.yiyoushuo.ui.fragment.FragmentProvider;

public interface UserInfoContract {
    interface UserInfoScreen extends FragmentProvider {
       //空接口
    }

    interface UserInfoView extends FragmentPresenter {
        ApiResponse<UserInfoEntity> getUserInfo(long userId);
    }
}
