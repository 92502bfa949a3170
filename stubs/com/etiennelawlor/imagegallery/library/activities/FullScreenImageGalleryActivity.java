// Stand-in for imagegallery (com.etiennelawlor.imagegallery.library.activities.FullScreenImageGalleryActivity):
// a black full-screen pager over the image urls in the KEY_IMAGES extra, opened at KEY_POSITION. Subclasses
// give the image loader through getFullScreenImageLoader().
package com.etiennelawlor.imagegallery.library.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.etiennelawlor.imagegallery.library.adapters.FullScreenImageGalleryAdapter;

import java.util.ArrayList;

public abstract class FullScreenImageGalleryActivity extends AppCompatActivity {

    public static final String KEY_IMAGES = "KEY_IMAGES";
    public static final String KEY_POSITION = "KEY_POSITION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        // The stub builds a bare black pager in code; the library's screen inflates its own layout
        // with a toolbar.
        ViewPager pager = new ViewPager(this);
        pager.setId(android.R.id.list);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new FullScreenImageGalleryAdapter(images != null ? images : new ArrayList<>(), getFullScreenImageLoader()));
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
        setContentView(pager);
    }

    protected abstract FullScreenImageGalleryAdapter.FullScreenImageLoader getFullScreenImageLoader();
}
