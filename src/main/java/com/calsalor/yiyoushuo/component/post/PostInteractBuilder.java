/*
 * Holds the display options for a post card: whether to show the follow button, type tags, game
 * info and media, plus the image loader and an optional interact wrapper. Instances come only from
 * the static factories because the constructor is private. Setters return the same builder, so
 * options can be chained. SynthesizePostView reads these flags when it builds its child views.
 */
package com.calsalor.yiyoushuo.component.post;

import android.content.Context;

import com.calsalor.yiyoushuo.business.holders.interactwrapper.SynthesizePostInteractWrapper;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;

public class PostInteractBuilder {
    private boolean showFollow = true;
    private boolean showTypeTags = true;
    private boolean showGameInfo = true;
    private boolean showMedias = true;
    private String label;
    private boolean showLabel = false;

    private ImageLoader imageLoader;
    private SynthesizePostInteractWrapper interactWrapper;

    /**
     * The image loader is set only here and has no setter, so it stays fixed for the builder's
     * lifetime.
     */
    private PostInteractBuilder(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Wraps the context with ImageLoader.with and delegates, so both factory paths end in the
     * loader-based constructor.
     */
    public static PostInteractBuilder create(Context context) {
        return create(ImageLoader.with(context));
    }

    public static PostInteractBuilder create(ImageLoader imageLoader) {
        return new PostInteractBuilder(imageLoader);
    }

    /**
     * Starts from create, where every section flag is true, and then turns type tags off. Follow,
     * game info and media stay on, so the only real difference from create is hidden type tags.
     */
    public static PostInteractBuilder createDefault(ImageLoader imageLoader) {
        return create(imageLoader)
                .setShowFollow(true)
                .setShowGameInfo(true)
                .setShowMedias(true)
                .setShowTypeTags(false)
                ;
    }

    public static PostInteractBuilder createDefault(Context context) {
        return createDefault(ImageLoader.with(context));
    }

    public String getLabel() {
        return label;
    }

    public SynthesizePostInteractWrapper getInteractWrapper() {
        return interactWrapper;
    }

    /**
     * The wrapper is stored here. When the builder is passed to
     * SynthesizePostView.setSynthesizePostBuilder, the wrapper's bindView is called with that
     * view.
     */
    public PostInteractBuilder setInteractWrapper(SynthesizePostInteractWrapper interactWrapper) {
        this.interactWrapper = interactWrapper;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isShowFollow() {
        return showFollow;
    }

    public PostInteractBuilder setShowFollow(boolean show) {
        this.showFollow = show;
        return this;
    }

    public boolean isShowTypeTags() {
        return showTypeTags;
    }

    public PostInteractBuilder setShowTypeTags(boolean showTypeTags) {
        this.showTypeTags = showTypeTags;
        return this;
    }

    public boolean isShowGameInfo() {
        return showGameInfo;
    }

    public PostInteractBuilder setShowGameInfo(boolean showGameInfo) {
        this.showGameInfo = showGameInfo;
        return this;
    }

    public boolean isShowMedias() {
        return showMedias;
    }

    public PostInteractBuilder setShowMedias(boolean showMedias) {
        this.showMedias = showMedias;
        return this;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public PostInteractBuilder hideLabel() {
        showLabel = false;
        return this;
    }
}
