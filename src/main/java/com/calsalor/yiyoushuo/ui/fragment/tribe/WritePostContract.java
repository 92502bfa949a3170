package com.calsalor.yiyoushuo.ui.fragment.tribe;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;

import java.io.File;

/**
 * Contract of the screen that writes a post in a tribe.
 */
public interface WritePostContract {

    interface PostView {
        /**
         * The presenter is built by the view through this method.
         */
        BasePresenter buildPresenter();

        /**
         * Used to check that the fragment is still alive before a result is delivered.
         */
        Fragment asFragment();

        /**
         * Called on the main thread; post is null when publishing failed.
         */
        void onPublishResult(boolean isSuccess, TribePostEntry post, String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * Uploads the images (may be null), then publishes the post.
         */
        void publishPost(String tribeId, String title, String content, File[] images);

        /**
         * Records a publish event with the tribe name and title.
         */
        void trackPublish(String tribeName, String title);
    }
}
