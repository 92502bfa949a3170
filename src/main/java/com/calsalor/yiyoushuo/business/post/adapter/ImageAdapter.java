/*
 * Renders picked media as image cells in a multitype list and turns taps on a cell or its close
 * button into calls on an ImageListener, identified by position. Each bind either shows the loaded
 * image with a close button or, for the marker item, only the empty button. Positions are looked
 * up when the tap happens.
 */
package com.calsalor.yiyoushuo.business.post.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ObjectImageBuilder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds BaseMedia items to image cells; an item whose getId() and getPath() are both "-1" is shown as the
 * empty "add" cell.
 */
public class ImageAdapter extends ItemViewBinder {
    private Context context;
    /**
     * May be null, in which case taps on cells and close buttons are ignored.
     */
    private ImageListener listener;

    /**
     * The raw ItemViewBinder hands over Object, so items must be BaseMedia and holders must come
     * from createViewHolder, or the casts throw.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindImage((ImageViewHolder) holder, (BaseMedia) item);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public ImageAdapter(Context context, ImageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected ImageViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_trends_image, parent, false));
    }

    protected void bindImage(ImageViewHolder holder, BaseMedia item) {
        // The container listener is set again on every bind; because holders are recycled, each
        // branch below sets the visibility of all three views.
        holder.container.setOnClickListener(v -> onItemClicked(holder, v));
        // getId() and getPath() must be non-null, or equals throws; only the pair "-1","-1" counts as the
        // empty cell.
        if (item.getId().equals("-1") && item.getPath().equals("-1")) {
            holder.closeButton.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.emptyButton.setVisibility(View.VISIBLE);
        } else {
            // The placeholder color stays visible until the image from getPath() has loaded.
            ImageLoader.with(context).load(ObjectImageBuilder.create(item.getPath()).setRandomPlaceholderColor(), holder.image);
            holder.closeButton.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.emptyButton.setVisibility(View.GONE);
            // The close listener is attached only for real images; in the empty state the button
            // is GONE, so a listener left from an earlier item cannot be tapped.
            holder.closeButton.setOnClickListener(v -> onRemoveClicked(holder, v));
        }

    }

    /**
     * getPosition is read at tap time, not captured at bind time, so the index reflects items
     * inserted or removed after binding.
     */
    private void onItemClicked(ImageViewHolder holder, View v) {
        if (listener != null) {
            int pos = getPosition(holder);
            listener.onItemClick(pos);
        }
    }

    private void onRemoveClicked(ImageViewHolder holder, View v) {
        if (listener != null) {
            int pos = getPosition(holder);
            listener.onRemove(pos);
        }
    }


    /**
     * Callers implement both methods; each receives the cell position returned by getPosition.
     */
    public abstract static class ImageListener {
        public abstract void onRemove(int position);

        public abstract void onItemClick(final int position);
    }

    /**
     * Finds the cell's views once; container is the item view itself, so a tap anywhere on the
     * cell reaches onItemClicked.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {

        View container;
        ImageView image;
        ImageView closeButton;
        ImageView emptyButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            container = itemView;
            image = (ImageView) itemView.findViewById(R.id.iv_iamge);
            closeButton = (ImageView) itemView.findViewById(R.id.iv_close);
            emptyButton = (ImageView) itemView.findViewById(R.id.iv_empty);
        }
    }
}
