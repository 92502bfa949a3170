/*
 * Loads the stored settings on a background AsyncTask, writes each user change to
 * SettingLocalDataSource and echoes the changed values back to the view. Cache clearing runs on a
 * second task, which reports a size of zero when it is done. release assumes that receiveArguments
 * has already started loadTask.
 */
package com.calsalor.yiyoushuo.ui.fragment.setting;

import android.os.AsyncTask;
import android.os.Bundle;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.ThirdPartyInitializer;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.app.utils.DeviceUtils;
import com.calsalor.yiyoushuo.data.entity.setting.SettingEntry;
import com.calsalor.yiyoushuo.data.local.setting.SettingLocalDataSource;
import com.tencent.bugly.beta.Beta;

public class SettingPresenterImpl implements SettingContract.SettingPresenter {

    private SettingContract.SettingView view;
    private SettingLocalDataSource dataSource;

    private ClearCacheTask clearTask;
    private LoadSettingTask loadTask;
    public SettingPresenterImpl(SettingContract.SettingView view , SettingLocalDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    @Override
    public void receiveArguments(Bundle args) {
        // The arguments are ignored; the call only starts loading, and the result reaches
        // view.showEntry on the main thread.
        loadTask = new LoadSettingTask();
        loadTask.execute();
    }

    @Override
    public void setNetMode(boolean alloNetPlayVideo) {
        dataSource.setPlayVideoOnMobileNet(alloNetPlayVideo);
        // Stores the value first, then tells the view, which shows it inverted on its switch.
        view.showNetMode(alloNetPlayVideo);
    }

    @Override
    public void setMsgSound(boolean enableMsgSound) {
        dataSource.setNotifyEnabled(enableMsgSound);
        view.showMsgSound(enableMsgSound);
        // Push notification setup is run again after the new flag is written.
        ThirdPartyInitializer.initPushNotification(AppGlobals.application);
    }

    @Override
    public void setAutoPlay(boolean autoPlayVideo) {
        dataSource.setAutoPlayVideo(autoPlayVideo);
    }

    @Override
    public void setAutoDelete(boolean autoDelete) {
        dataSource.setAutoDeletePkg(autoDelete);
    }

    @Override
    public void clearCache() {
        clearTask = new ClearCacheTask();
        clearTask.execute();
    }

    @Override
    public void checkUpgrade() {
        Beta.checkUpgrade(true, false);
    }

    @Override
    public void logout() {

        UserManager.getInstance().logout();

    }

    @Override
    public void release() {
        // Cancelling with true may interrupt the background work; onSettingLoaded and
        // onCacheCleared also check isCancelled, so the view is not touched afterwards.
        loadTask.cancel(true);
        loadTask = null;
        if (clearTask != null) {
            clearTask.cancel(true);
            clearTask = null;
        }
    }

    private class LoadSettingTask extends AsyncTask<Void , Void, SettingEntry> {

        @Override
        protected SettingEntry doInBackground(Void... params) {
            return this.loadInBackground(params);
        }

        @Override
        protected void onPostExecute(SettingEntry entry) {
            this.onSettingLoaded(entry);
        }

        protected SettingEntry loadInBackground(Void[] params) {
            return dataSource.getSettingEntry();
        }

        protected void onSettingLoaded(SettingEntry settingEntry) {
            if (!this.isCancelled()) {
                view.showEntry(settingEntry);
            }
        }
    }

    private class ClearCacheTask extends AsyncTask<Void ,Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return this.clearInBackground(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            this.onCacheCleared(aVoid);
        }

        protected Void clearInBackground(Void[] params) {
            DeviceUtils.clearImageCache();
            return null;
        }

        protected void onCacheCleared(Void aVoid) {
            if (!this.isCancelled()) {
                // The size is not measured again; zero makes the view show the cleared text and
                // disable the clear row.
                view.showCacheSize(0);
            }
        }
    }
}
