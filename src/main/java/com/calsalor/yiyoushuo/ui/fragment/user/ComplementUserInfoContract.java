/*
 * Pairs a presenter that submits a nickname, gender and avatar with a view that hears back through
 * a success or error callback.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import com.calsalor.yiyoushuo.ui.fragment.FragmentPresenter;

import java.io.File;

public interface ComplementUserInfoContract {

    interface ComplementUserInfoView {
        void onSuccess();

        void onSubmitError(String errMsg);
    }

    interface ComplementUserInfoPresenter extends FragmentPresenter {
        void submitInfo(String nickname, int gender, File avatarFile);
    }
}
