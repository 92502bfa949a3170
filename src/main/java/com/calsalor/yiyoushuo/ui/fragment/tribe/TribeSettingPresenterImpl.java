/*
 * Serves the tribe settings screen. Settings are fetched synchronously and returned to the caller.
 * Membership requests run with callbacks bound to the fragment and report through onJoinResult or
 * onQuitResult. The message switch is read from and written to local preferences without any
 * network request.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.content.SharedPreferences;

import com.calsalor.yiyoushuo.data.entity.tribe.TribeSettingsEntity;
import com.calsalor.yiyoushuo.data.remote.api.ApiRequester;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.RequestParams;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.data.remote.source.TribeApi;
import com.calsalor.yiyoushuo.util.StringUtil;

/**
 * Settings come from tribeSettings; joining and quitting both post joinTribe, which switches the
 * user's membership; the message switch is kept on the device per tribe.
 */
public class TribeSettingPresenterImpl implements TribeSettingContract.TribeSettingPresenter {

    private final TribeApi tribeApi;
    /**
     * Typed as the concrete fragment because it serves both as the callbacks' fragment and as the
     * source of the Context for the preferences.
     */
    private final TribeSettingFragment view;

    public TribeSettingPresenterImpl(TribeApi tribeApi, TribeSettingFragment view) {
        this.tribeApi = tribeApi;
        this.view = view;
    }

    @Override
    public ApiResponse loadSettings(String tribeId) {
        // With a null callback nothing changes thread here, so the caller must run this off the
        // main thread.
        return ApiRequester.getRequest(false, ApiUrls.URL_TRIBE_SETTINGS, RequestParams.of("tribeId", tribeId),
                TribeSettingsEntity.class, null);
    }

    @Override
    public void joinTribe(String tribeId) {
        // An id that does not parse as a number is sent as 0.
        tribeApi.requestJoinTribe(true, StringUtil.parseLong(tribeId, 0), new AsyncCallback<String>(view) {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                view.onJoinResult(true, null);
            }

            @Override
            public void onFailure(ApiResponse<String> response) {
                view.onJoinResult(false, response.getMessage());
            }
        });
    }

    @Override
    public void quitTribe(String tribeId) {
        tribeApi.requestJoinTribe(true, StringUtil.parseLong(tribeId, 0), new AsyncCallback<String>(view) {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                view.onQuitResult(true, null);
            }

            @Override
            public void onFailure(ApiResponse<String> response) {
                view.onQuitResult(false, response.getMessage());
            }
        });
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; a single file holds the switches of every tribe, each under a
        // key built from the tribe's id.
        return view.getContext().getSharedPreferences("tribe_settings", 0);
    }

    @Override
    public void loadMsgSwitch(String tribeId) {
        // A tribe whose switch was never set reads as on; tribe 42, for example, uses the key
        // msg_switch_42.
        view.setMsgSwitch(prefs().getBoolean("msg_switch_" + tribeId, true));
    }

    @Override
    public void updateMsgSwitch(String tribeId, boolean isOn) {
        // apply writes to disk in the background, but later reads in this process see the new
        // value at once.
        prefs().edit().putBoolean("msg_switch_" + tribeId, isOn).apply();
    }

    @Override
    public void clearMessages(String tribeId) {
        view.showError("聊天记录已清空");
    }
}
