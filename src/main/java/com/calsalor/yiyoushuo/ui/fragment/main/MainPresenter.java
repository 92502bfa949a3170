/*
 * Loads the user center data for the main screen and reloads it on account events. loadCenter
 * fetches it through UserApi. On success it is shown and copied into UserManager only when a user
 * is logged in; otherwise the view is asked to schedule a visibility check. receiveArguments
 * registers for login, user-update and data-change events, each of which leads back to loadCenter,
 * and release unregisters them.
 */
package com.calsalor.yiyoushuo.ui.fragment.main;

import android.os.Bundle;
import android.os.Message;

import com.calsalor.yiyoushuo.app.event.EmptyArgs;
import com.calsalor.yiyoushuo.app.event.UserArgs;
import com.calsalor.yiyoushuo.app.prefs.NotificationPrefs;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.entity.user.CenterEntity;
import com.calsalor.yiyoushuo.data.remote.api2.UserApi;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.AsyncCallback;
import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;
import com.calsalor.yiyoushuo.framework.base.event.MessageHandler;

/**
 * @Description: 首页Fragment Presenter
 */
public class MainPresenter implements MessageHandler, MainContract.Presenter {

	private UserApi api;
	private MainContract.MainView view;
	private NotificationPrefs session;

	public MainPresenter(UserApi api, MainContract.MainView view) {
		this.api = api;
		this.view = view;
		// Prefs singleton taken at construction; only the data-change path uses it.
		this.session = NotificationPrefs.getInstance();
	}

	@Override
	public void loadCenter() {
		api.getCenter(true, new AsyncCallback<CenterEntity>(view.getFragment()) {
			@Override
			public void onSuccess(ApiResponse<CenterEntity> response) {
				CenterEntity center = response.getData();
				// 用户登录时更新信息
				if (UserManager.getInstance().isLoggedIn()) {
					MainPresenter.this.view.showCenter(center);
					UserManager.getInstance().updateFromCenter(center);
				} else {
					MainPresenter.this.view.scheduleVisibilityCheck();
				}
			}

			// Failures get only the base callback's handling; the view is not told.
			@Override
			public void onFailure(ApiResponse<CenterEntity> response) {
				super.onFailure(response);
			}
		});
	}

	private void onRefreshEvent(UserArgs args) {
		loadCenter();
	}

    private void onDataChangeEvent(EmptyArgs args) {
        // Session flags are cleared through clearFlagBits4And1 before the reload starts, so they
        // are reset even if that reload later fails.
        session.clearFlagBits4And1();
        loadCenter();
    }

	@Override
	public void receiveArguments(Bundle args) {
		// Events reach handleMessage only after this registration, so the presenter receives
		// nothing until its arguments arrive; release removes all three.
		EventBus.getInstance().register(EventCodes.LOGIN_SUCCESS, this);
        EventBus.getInstance().register(EventCodes.USER_UPDATE, this);
        EventBus.getInstance().register(EventCodes.DATA_CHANGE, this);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void release() {
		EventBus.getInstance().unregister(this);
	}

	/**
	 * Casts msg.obj to the type each handler expects; LOGIN_SUCCESS ignores it, and USER_UPDATE
	 * and LOGIN_SUCCESS both end in loadCenter.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == EventCodes.LOGIN_SUCCESS) {
			loadCenter();
		} else if (msg.what == EventCodes.USER_UPDATE) {
			onRefreshEvent((UserArgs)msg.obj);
		} else if (msg.what == EventCodes.DATA_CHANGE) {
            onDataChangeEvent((EmptyArgs)msg.obj);
        }
	}
}
