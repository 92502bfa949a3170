/*
 * Keeps a grid of picked image files in a list the caller shares. Bind shows each file with Glide
 * and adds a trailing add cell, which starts a gallery pick on the fragment. The fragment must
 * forward its onActivityResult here, so the chosen image is resolved to a file path and appended.
 * Adding and removing both refresh the whole grid.
 */
package com.calsalor.yiyoushuo.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.List;

/**
 * Grid of the images picked for a post, with an add cell at the end while fewer than maxCount are
 * picked. The add cell opens the gallery; the picked image comes back through the fragment's
 * onActivityResult, which hands it on here. Tapping a picked image takes it out again.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Identifies this adapter's pick among the fragment's activity results.
     */
    private static final int REQUEST_PICK_IMAGE = 0x1201;

    private final Fragment fragment;
    private final List<ImageItem> images;
    private final int maxCount;

    public ImageGridAdapter(Fragment fragment, List<ImageItem> images, int maxCount) {
        this.fragment = fragment;
        this.images = images;
        this.maxCount = maxCount;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, cancelled picks and empty intents are ignored.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = queryPath(data.getData());
        // Checked again on arrival, since the count may have reached maxCount after the pick
        // began; a uri that cannot be resolved adds nothing.
        if (path != null && images.size() < maxCount) {
            ImageItem item = new ImageItem();
            item.path = path;
            images.add(item);
            notifyDataSetChanged();
        }
    }

    private String queryPath(Uri uri) {
        // A file uri already holds the path; other uris are looked up in MediaStore's data column,
        // and the try block closes the cursor.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = fragment.requireContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // Null when the query gives no cursor or no row.
        return null;
    }

    @Override
    public int getItemCount() {
        // One extra cell holds the add button while there is room. With maxCount 9, 3 images give
        // 4 cells and 9 images give 9.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int margin = ScreenUtils.dp2px(4);
        // Each cell fills its column width and is 80dp tall, with a 4dp margin.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(80));
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // Only the add cell sits at images.size(), and it exists only while the list is below
        // maxCount.
        if (position == images.size()) {
            // Scale type and listener are set in both branches because a holder may switch between
            // the add cell and an image cell.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_input_add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            });
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(fragment).load(new File(images.get(position).path)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, not captured at bind, because earlier removals shift
                    // positions; it is negative while the holder has no position.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < images.size()) {
                        images.remove(index);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
