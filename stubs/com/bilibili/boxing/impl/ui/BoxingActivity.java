// Stand-in for Boxing (com.bilibili.boxing.impl.ui.BoxingActivity): the picker. It lists the device's
// images (or videos, by the BoxingConfig it was opened with) from MediaStore, newest first, in a grid built
// in code. Images are ticked by a tap up to the maximum count and returned by the done button; a tapped
// video is returned at once. The picked media go back in the result intent (Boxing.getResult).
package com.bilibili.boxing.impl.ui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid is built in code with no album list, camera or preview, all of which the library's
 * picker offers; it shows only one newest-first MediaStore query of images or videos.
 */
public class BoxingActivity extends AppCompatActivity {

    private final List<BaseMedia> media = new ArrayList<>();
    private final ArrayList<BaseMedia> selected = new ArrayList<>();
    private BoxingConfig config;
    private TextView countView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        if (config == null) {
            config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        }
        boolean video = config.getMode() == BoxingConfig.Mode.VIDEO;
        loadMedia(video);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(this);
        bar.addView(countView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (!video) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(v -> finishWith(selected));
            bar.addView(done);
        }
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onMediaClick(media.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateCount();
    }

    private void loadMedia(boolean video) {
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        // The library asks for the storage permission at runtime, but this stub never asks, so a
        // refused query just leaves the grid empty.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String path = cursor.getString(1);
                media.add(video ? new VideoMedia(id, path, cursor.getLong(2), cursor.getLong(4), cursor.getString(3))
                        : new ImageMedia(id, path));
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        }
    }

    private void onMediaClick(BaseMedia item) {
        if (item instanceof VideoMedia) {
            ArrayList<BaseMedia> result = new ArrayList<>();
            result.add(item);
            finishWith(result);
        } else if (selected.remove(item)) {
            updateCount();
        } else if (selected.size() < config.getMaxCount()) {
            selected.add(item);
            updateCount();
        }
    }

    private void updateCount() {
        countView.setText(config.getMode() == BoxingConfig.Mode.VIDEO ? "选择视频"
                : selected.size() + "/" + config.getMaxCount());
        adapter.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<BaseMedia> result) {
        setResult(RESULT_OK, getIntent().putExtra(Boxing.EXTRA_RESULT, result));
        finish();
    }

    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public Object getItem(int position) {
            return media.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() / 3;
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(BoxingActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(size, 1)));
                ImageView image = new ImageView(BoxingActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(BoxingActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0x8800A0E9);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            BaseMedia item = media.get(position);
            ((ImageView) cell.getChildAt(0)).setImageBitmap(item instanceof VideoMedia
                    ? ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Images.Thumbnails.MINI_KIND)
                    : thumbnail(item.getPath(), Math.max(size, 64)));
            TextView mark = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(item);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(index + 1));
            return cell;
        }
    }

    private static Bitmap thumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
