package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

/**
 * Contract of the tribe settings screen: membership, the tribe message switch and clearing the
 * tribe's messages.
 */
public interface TribeSettingContract {

    interface TribeSettingView {
        BasePresenter createPresenterProvider();

        Fragment asFragment();

        /**
         * Shows the locally kept switch state; true means tribe messages are on.
         */
        void setMsgSwitch(boolean isOn);

        /**
         * error is null when success is true.
         */
        void onQuitResult(boolean success, String error);

        /**
         * error is null when success is true.
         */
        void onJoinResult(boolean success, String error);

        /**
         * Also used for plain notices, not only errors.
         */
        void showError(String error);
    }

    interface TribeSettingPresenter extends BasePresenter {
        /**
         * Runs the request on the calling thread and returns its response.
         */
        ApiResponse loadSettings(String tribeId);

        void joinTribe(String tribeId);

        void quitTribe(String tribeId);

        void loadMsgSwitch(String tribeId);

        void updateMsgSwitch(String tribeId, boolean isOn);

        void clearMessages(String tribeId);
    }
}
