/*
 * Decides whether and when to launch one advertisement window, tracking progress in the bit flags
 * of dataStatus. A host fragment reports resume and hide changes, and callers toggle permission
 * with allowPopAd and forbidPopAd. These paths request the ad data, find or download its image,
 * then popAdLater waits two seconds and popAdDialog launches PopWinActivity if the fragment is
 * still visible and popping is still allowed. The shown id and date are saved to FlagStore; an
 * instance built on a day matching the saved date sets shownToday, which makes every public method
 * except hasAdData return at once.
 */
package com.calsalor.yiyoushuo.ui.fragment.launch;

import android.os.Looper;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.business.login.PopWinActivity;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.calsalor.yiyoushuo.data.api.meta.AdWindowResult;
import com.calsalor.yiyoushuo.data.api.service.AdWindowService;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;
import com.calsalor.yiyoushuo.framework.scheduler.VersionTracker;
import com.calsalor.yiyoushuo.util.BitmapHelper;
import com.calsalor.yiyoushuo.util.DateFormatUtils;
import com.calsalor.yiyoushuo.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.Date;

public class AdDialogManager {

    private static final String TAG = "a";

    /**
     * The holder class loads on the first getInstance call, so the constructor and its FlagStore
     * reads run then, once.
     */
    private static class SingletonHolder {
        static AdDialogManager INSTANCE = new AdDialogManager();
    }

    public static AdDialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 0 on the app's first run and 1 otherwise; sent to the ad service together with the last
     * shown id.
     */
    public int adType = 0;
    /**
     * Bits 4 and 5 are never cleared except bit 4 when the fragment is gone or popping is not
     * allowed when the delay ends, so at most one dialog
     * pops per instance.
     */
    private int dataStatus = 0;     // 0：初始状态；(0x1 << 0)：请求广告数据；(0x1 << 1)：数据返回；(0x1 << 2)：图片下载完成；(0x1 << 3)：记录广告允许可弹出；(1<<4) 稍后弹出准备，(1<<5) 弹出完成

    private AdWindowResult adData;

    private WeakReference<Fragment> fragmentRef;

    /**
     * Id of the last ad popped as read from FlagStore; 0 means none was saved, and then the saved
     * date is not read.
     */
    private long lastShownId = 0;
    private String lastShownDate = "";
    private boolean shownToday = false; // 今日已经弹过，不再弹出

    public AdDialogManager() {
        lastShownId = FlagStore.getLong("ad_window_last");
        adType = VersionTracker.isFirstRun() ? 0 : 1;

        if (lastShownId != 0) {
            lastShownDate = FlagStore.getString("ad_window_last_date");
            if (StringUtil.isEmpty(lastShownDate)) {
                shownToday = false;
            } else {
                // shownToday is fixed here: a pop during this instance's life does not set it, and
                // bit 5 blocks a repeat instead.
                shownToday = DateFormatUtils.formatDate(new Date()).equals(lastShownDate);
            }
            Logger.info(TAG, "-- [lastAD, showedDate] : [ " + lastShownId + ", " + lastShownDate + " ]");
        }

    }

    public void allowPopAd() {
        if (shownToday) return;

        // Example: from 0, allowing sets bit 3 (8), the request bit 0 (9), loaded data bit 1 (11),
        // the ready image bit 2 (15), scheduling bit 4 (31) and the pop bit 5 (63).
        dataStatus |= (0x1 << 3);
        Logger.info(TAG, " -- adDialog allowPopADDialog mADWinDataStatus:" + dataStatus);
        if ((dataStatus & (0x1)) == 0) {
            // 请求广告数据
            requestAdData();
        } else {
            // Once the request is sent, scheduling waits for the image; if it is not ready yet,
            // the image path calls popAdLater itself when done.
            if ((dataStatus & (0x1 << 2)) != 0) {
                popAdLater();
            }
        }
    }

    public void forbidPopAd() {
        if (shownToday) return;

        // Only withdraws permission; a pop already scheduled finds canPopAd false when its delay
        // ends and clears bit 4.
        dataStatus &= ~(0x01 << 3);
        Logger.info(TAG, " -- adDialog forbidPopADDialog mADWinDataStatus:" + dataStatus);
    }

    public void clearFragment() {
        if (shownToday) return;

        if (fragmentRef != null) {
            // Clearing the referent makes isFragmentAlive false, so pending pops and image
            // callbacks do nothing, and the next tryShowAd stores a new fragment.
            fragmentRef.clear();
        }
    }

    public void onFragmentResumed(Fragment fragment) {
        if (shownToday) return;

        // A fragment resumed while hidden is ignored; onFragmentHidden picks it up when it is
        // shown.
        if (!fragment.isHidden()) {
            tryShowAd(fragment);
        }
    }

    public void onFragmentHidden(Fragment fragment) {
        if (shownToday) return;

        if (fragment.isHidden()) {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        } else {
            tryShowAd(fragment);
        }
    }

    private void tryShowAd(Fragment fragment) {
        // A live fragment already held is kept, so a second fragment reporting in does not replace
        // it.
        if (fragmentRef == null || fragmentRef.get() == null) {
            fragmentRef = new WeakReference<>(fragment);
        }

        // Bit 0 marks a request as sent, so after the first call later calls go straight to
        // scheduling.
        if ((dataStatus & (0x1)) == 0) {
            // 请求广告数据
            requestAdData();
        } else {
            popAdLater();
        }
    }

    public void requestAdData() {
        if (shownToday) return;

        // Requests only while no ad is stored, and sets bit 0 before subscribing so tryShowAd and
        // allowPopAd treat the request as sent.
        if (adData == null) {
            dataStatus |= (0x1);
            Logger.info(TAG, " -- adDialog requestADDialogDatas --");
            AdWindowService.getInstance().getAdWindow(adType, lastShownId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        AdDialogManager.this.onAdDataLoaded(result);

                    }, throwable -> {
                        AdDialogManager.onAdDataError(throwable);
                    });
        }
    }

    private void onAdDataLoaded(AdWindowResult result) throws Exception {
        Logger.info(TAG, " -- adDialog requestADDialogDatas success --");
        // An ad with the saved id is dropped: adData stays null and bits 1 and 2 stay clear, so
        // canPopAd stays false.
        if (result.getId() == lastShownId) {
            Logger.info(TAG, "--> the ad has been shown:" + result.getId());
        } else {
            this.adData = result;
            dataStatus |= (0x1 << 1);
            //判断是否已经预下载到本地
            if (!StringUtil.isEmpty(this.adData.getImage())) {
                if (BitmapHelper.imageExists(fragmentRef.get().getContext(), this.adData.getImage(), "ad")) {
                    // An image already cached under "ad" counts as ready at once; otherwise it is
                    // downloaded first.
                    dataStatus |= (0x1 << 2);
                    popAdLater();
                    Logger.info(TAG, " -- adDialog requestADDialogDatas success --");
                } else {
                    loadAdImage();
                }
            }
        }
    }

    /**
     * Failure only logs; bit 0 stays set, so tryShowAd and allowPopAd do not request again.
     */
    private static void onAdDataError(Throwable result) throws Exception {
        Logger.info(TAG, " -- adDialog requestADDialogDatas failed --");
    }

    private void loadAdImage() {
        if (isFragmentAlive()) {
            Logger.info(TAG, " -- adDialog loadImage " + adData.getImage());
            BitmapHelper.downloadImage(fragmentRef.get().getContext(), adData.getImage(), "ad", new BitmapHelper.ImageLoadCallback() {
                @Override
                public void onSuccess(String url) {
                    Logger.info(TAG, " -- adDialog Image onBitmapCaptureSucceed --" + url);
                    // Bit 2 is set even if the fragment has gone, so a later resume or allow can
                    // schedule the pop without downloading again.
                    dataStatus |= (0x1 << 2);       // 图片下载完毕
                    if (isFragmentAlive()) {
                        // The callback may arrive on another thread, so scheduling moves to the
                        // main thread and liveness is checked again there.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            ThreadDispatcher.getInstance().postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFragmentAlive()) {
                                        popAdLater();
                                    }
                                }
                            });
                        } else {
                            popAdLater();
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failure leaves bit 2 clear, so canPopAd stays false.
                    Logger.error(TAG, " -- adDialog Image onBitmapCaptureFailed --" + msg);
                }
            });
        }
    }

    public boolean hasAdData() {
        return adData != null;
    }

    private void popAdLater() {
        Logger.info(TAG, " -- adDialog popADDialogLater mADWinDataStatus:" + dataStatus);
        // 0x3 << 4 covers bits 4 and 5, so nothing is scheduled while a pop is pending or after
        // one has happened.
        if (this.canPopAd() && ((dataStatus & (0x3 << 4)) == 0)) {
            dataStatus |= (0x1 << 4);
            // Conditions are checked again when the 2000 ms delay ends, because the fragment may
            // be hidden or popping forbidden by then.
            ThreadDispatcher.getInstance().postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFragmentAlive() || !canPopAd()) {
                        // Clearing bit 4 lets a later resume, unhide or allow schedule the pop again.
                        dataStatus &= ~(0x1 << 4);
                    } else {
                        popAdDialog();
                    }
                }
            }, 2000);
        }
    }

    private void popAdDialog() {
        Logger.info(TAG, " -- adDialog popADDialog mADWinDataStatus:" + dataStatus);
        // Checking bit 5 again means only one launch happens even if this is reached twice.
        if (isFragmentAlive() && this.canPopAd() && ((dataStatus & (0x1 << 5)) == 0)) {
            dataStatus |= (0x1 << 5);
            PopWinActivity.launchPopWinWithSerializable(fragmentRef.get().getActivity(), 3, adData);
            // Saving the id and today's date makes a later instance skip this ad id, and set
            // shownToday if it starts on the same day.
            FlagStore.putLong("ad_window_last", adData.getId());
            FlagStore.putString("ad_window_last_date", DateFormatUtils.formatDate(new Date()));
        }
    }

    private boolean canPopAd() {
        // Needs both the ready image (bit 2) and permission (bit 3); the arrival of data alone is
        // not enough.
        return ((dataStatus & (0x1 << 2)) != 0) && ((dataStatus & (0x1 << 3)) != 0);
    }

    private boolean isFragmentAlive() {
        // A fragment counts as alive only while it is still referenced, not hidden, and its
        // activity is not finishing.
        return fragmentRef != null && fragmentRef.get() != null && !fragmentRef.get().getActivity().isFinishing() && !fragmentRef.get().isHidden();
    }
}
