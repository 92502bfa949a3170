/*
 * Binds each image link in the browse list to a zoomable PhotoView, showing a progress bar until
 * the activity-scoped ImageLoader reports success or failure. Each holder records the link it was
 * last bound to, and both load callbacks return early for any other link, so a recycled view is
 * not filled by an earlier request. A failure toast appears from the load callback only for
 * adapter position 0 and only before any item is detached. It also appears whenever a holder
 * already marked failed is attached again. Tapping an image closes the activity.
 */
package com.calsalor.yiyoushuo.business.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.github.chrisbanes.photoview.PhotoView;

import me.drakeet.multitype.ItemViewBinder;

public class ImageItemHolder extends ItemViewBinder<String, ImageItemHolder.Holder> {

    private Activity activity;
    private ImageLoader imageLoader;
    /**
     * Shared by all holders. It starts true and becomes false on the first detach of any item, and
     * nothing sets it back.
     */
    private boolean showErrorToast = true;

    public ImageItemHolder(Activity activity){
        this.activity = activity;
        // The cast requires the activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        imageLoader = ImageLoader.withActivity((androidx.fragment.app.FragmentActivity) this.activity);
    }

    static class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.image) PhotoView mPhotoView;
        @BindView(R.id.progress) ProgressBar mProgress;
        /**
         * Set by the load callbacks and read in onViewAttachedToWindow.
         */
        boolean loadFailed = false;
        /**
         * The link most recently bound to this holder; callbacks for any other link are ignored.
         */
        String boundLink;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.listitem_image_browse, parent, false));
    }

    @Override protected void onBindViewHolder(final Holder holder, final String link) {
        // Recorded before the load starts, so a callback still pending from an earlier bind of
        // this recycled holder sees a different link and returns.
        holder.boundLink = link;
        holder.mProgress.setVisibility(View.VISIBLE);
        imageLoader.load(ImageRequest.UrlImageBuilder.create(link)
                .setListener(new ImageLoadCallback() {
                    @Override
                    public void onImageLoadFailed(String uri, Exception exception) {
                        if(holder.boundLink != link){
                            return;
                        }
                        holder.loadFailed = true;
                        // Clears the view so a recycled holder does not keep a previous image
                        // after a failure.
                        holder.mPhotoView.setImageDrawable(null);
                        holder.mProgress.setVisibility(View.GONE);
                        // Example: when the list opens and item 0 fails before anything has
                        // scrolled away, a toast shows; once any item has been detached, a failure
                        // of item 0 no longer toasts from here.
                        if(ImageItemHolder.this.getPosition(holder) == 0 && showErrorToast){
                            ToastUtils.showLong(activity, "图片加载失败");
                        }
                    }

                    @Override
                    public void onImageLoaded(String uri, Drawable resource) {
                        if(holder.boundLink != link){
                            return;
                        }
                        holder.loadFailed = false;
                        holder.mPhotoView.setImageDrawable(resource);
                        holder.mProgress.setVisibility(View.GONE);
                    }
                }));
        // Replaced on every bind; tapping the photo finishes the hosting activity.
        holder.mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override public void onViewAttachedToWindow(Holder holder) {
        super.onViewAttachedToWindow(holder);
        // Shows the failure toast again each time a failed item scrolls back into view.
        if(holder.loadFailed){
            ToastUtils.showLong(activity, "图片加载失败");
        }
    }

    @Override public void onViewDetachedFromWindow(Holder holder) {
        super.onViewDetachedFromWindow(holder);
        showErrorToast = false;
    }
}
