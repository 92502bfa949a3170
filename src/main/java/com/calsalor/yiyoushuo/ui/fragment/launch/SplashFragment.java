/*
 * Shows the launch screen, filling the container with a cached launch entry's cover image when it
 * is already on disk; tapping that image opens the entry. After a delay, it starts either the
 * first-run guide or the main screen. The entry is read in onAttach before the view is built, and
 * the clicked flag set by a tap stops the delayed step from also opening the main screen. On view
 * creation it also starts AppBootstrap and refreshes the stored login token. After the delay it
 * starts a cache load task, which onDestroy cancels.
 */
package com.calsalor.yiyoushuo.ui.fragment.launch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.GuideActivity;
import com.calsalor.yiyoushuo.activity.MainActivity;
import com.calsalor.yiyoushuo.app.context.AppBootstrap;
import com.calsalor.yiyoushuo.app.prefs.PreferenceStore;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.entity.home.LaunchEntity;
import com.calsalor.yiyoushuo.data.entity.user.UserEntity;
import com.calsalor.yiyoushuo.data.local.CacheStore;
import com.calsalor.yiyoushuo.data.remote.api2.UserAccountApiImpl;
import com.calsalor.yiyoushuo.data.remote.request.ApiResponse;
import com.calsalor.yiyoushuo.data.remote.request.async.ApiCallback;
import com.calsalor.yiyoushuo.ui.helper.TextViewUtils;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.utils.FileNames;

import java.io.File;

public class SplashFragment extends BaseFragment {

    private FrameLayout container;

    private
    @Nullable
    LaunchEntity launchEntity;

    /**
     * Milliseconds to wait before leaving the splash, fixed at construction: 1000 on a warm start,
     * 3000 otherwise.
     */
    private final int splashDelay;

    public SplashFragment() {

        splashDelay = AppBootstrap.isWarmStart() ? 1000 : 3000;
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here so that loadSplashImage, called from createContentView, already has the entry;
        // when nothing is stored under this key it stays null and no image is shown.
        launchEntity = new CacheStore(activity).get("LaunchCacheKey", LaunchEntity.class);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_splash, container, false);
        this.container = (FrameLayout) rootView.findViewById(R.id.fr_container);
        loadSplashImage();
        return rootView;
    }

    private void loadSplashImage() {
        //先判断有没有需要显示的引导页，在引导页显示，就不加载启动图片了
        if (launchEntity == null || shouldShowGuide()) {
            return;
        }
        // The cover is shown only if it is already saved in the splash image directory under the
        // name FileNames derives from its URL; nothing is downloaded here.
        final File imgFile = new File(AppBootstrap.getSplashImageDir(), FileNames.fromUrl(launchEntity.getCover()));
        if (imgFile.exists()) {
            final ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, params);
            SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                    //activity有可能被回收了
                    if (activity != null && launchEntity != null) {
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Set before navigating so the delayed runnable skips launching
                                // MainActivity.
                                clicked = true;
                                TextViewUtils.openLaunchEntity(activity, launchEntity);
                                activity.onBackPressed();
                            }
                        });
                    }


                }
            };
            // Glide, tied to this fragment, decodes the local file; the tap listener is attached
            // only once the bitmap arrives.
            Glide.with(this).asBitmap().load(imgFile).into(imageTarget);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppBootstrap.start();
        refreshUserToken();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldShowGuide()) {
                    GuideActivity.launch(activity);
                    // Cleared right after launching the guide, so later starts read false and go
                    // to the main screen instead.
                    PreferenceStore.getInstance().putBoolean(PreferenceStore.KEY_SHOW_GUIDE, false);
                    activity.onBackPressed();
                } else if (!clicked) {
                    MainActivity.launch(activity);
                    activity.finish();
                }
                // Runs on every branch, after the navigation step.
                startLoadTask();
            }
        }, splashDelay);
    }

    private boolean shouldShowGuide() {
        // Defaults to true, so when no value has been stored yet the guide is shown.
        return PreferenceStore.getInstance().getBoolean(PreferenceStore.KEY_SHOW_GUIDE, true);
    }

    private CacheLoadTask loadTask;

    /**
     * Written by the image tap listener and read by the delayed runnable.
     */
    private boolean clicked;

    private void startLoadTask() {
        // Cancels any earlier task so only one runs at a time.
        cancelLoadTask();
        loadTask = new CacheLoadTask(AppBootstrap.getCacheDir()) {
            @Override
            protected void onPostExecute(Object o) {
                postResult((Void) o);
            }

            protected void postResult(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
        loadTask.execute();
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the background task when the fragment is destroyed.
        cancelLoadTask();
    }

    private void refreshUserToken() {
        // Runs only for a logged-in user; on success the returned token replaces the stored one,
        // and no other outcome is handled here.
        if (UserManager.getInstance().isLoggedIn()) {
            new UserAccountApiImpl().getCurrentUser(true, new ApiCallback<UserEntity>(this) {
                @Override
                public void onSuccess(ApiResponse<UserEntity> response) {
                    UserManager.getInstance().setToken(response.getData().getToken());
                }
            });
        }
    }

    @Override
    protected View getRootView() {
        return super.getRootView();
    }
}
