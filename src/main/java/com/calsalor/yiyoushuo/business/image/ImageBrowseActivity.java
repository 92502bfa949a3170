/*
 * Shows the image links passed in the intent extras as a horizontally snapping list that opens at
 * a requested index, with a "current/total" counter. It also lets the user save the first visible
 * image to the device gallery. start packs the extras, and onCreate binds the views and calls
 * initToolbar, which reads the extras, builds the list and scrolls to the start index. Tapping the
 * download view asks for storage permission through EasyPermission, and a grant runs
 * showUpgradeLevelDialog, which loads the image and inserts it into MediaStore. imageUrls and
 * layoutManager are set in initToolbar and read by the save step, so setup must come first.
 */
package com.calsalor.yiyoushuo.business.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.app.utils.EasyPermission;
import com.calsalor.yiyoushuo.component.imageload.DrawableBitmapUtil;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadCallback;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.ImageRequest;
import com.calsalor.yiyoushuo.util.CollectionUtils;
import com.calsalor.yiyoushuo.util.FileUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ToastUtils;
import com.calsalor.yiyoushuo.widget.dialog.ContentDialog;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ImageBrowseActivity extends BaseTitleBarActivity implements ViewPager.OnPageChangeListener, EasyPermission.PermissionCallback {

    /**
     * A RecyclerView, not a ViewPager; page-like stepping comes from the snap helper set up in
     * initToolbar.
     */
    @BindView(R.id.vp_image_browse) RecyclerView mImageBrowser;

    @BindView(R.id.tv_number) TextView mTvNumber;
    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private GravityPagerSnapHelper snapHelper;

    /**
     * Fixed-size list backed by the extras array; it stays null when the intent carries no extras.
     * The adapter, the counter and the save step all read it.
     */
    private List<String> imageUrls;


    /**
     * A Bundle holds string arrays, not lists, so the list is copied into an array sized by
     * CollectionUtils.size. The position is passed on without being checked against the list size.
     */
    public static void start(Context context, List<String> imageUrls, int position){
        Bundle bundle = new Bundle();
        bundle.putStringArray("arg_image_urls", imageUrls.toArray(new String[CollectionUtils.size(imageUrls)]));
        bundle.putInt("arg_image_position", position);
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Writes the same two extras as the list overload, storing the array as given.
     */
    public static void start(Context context, String[] imageUrls, int position){
        Bundle bundle = new Bundle();
        bundle.putStringArray("arg_image_urls", imageUrls);
        bundle.putInt("arg_image_position", position);
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, which looks the bound views up in this
        // layout, and initToolbar then uses those bound views.
        setContentView(R.layout.activity_image_browse);
        ButterKnife.bind(this);
        initToolbar();

    }

    @Override
    public Fragment createFragment() {
        // This screen supplies no fragment; its content comes from the layout set in onCreate.
        return null;
    }

    /**
     * Reads the extras and builds the image list. With no extras, imageUrls stays null and the
     * start index stays 0.
     */
    private void initToolbar(){
        int pagerPosition = 0;
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // If the extras lack the url array, Arrays.asList receives null and throws.
            imageUrls = Arrays.asList(bundle.getStringArray("arg_image_urls"));
            pagerPosition = bundle.getInt("arg_image_position");
        }
        layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mImageBrowser.setLayoutManager(layoutManager);
        // The adapter items are the url strings themselves, and register maps every String item to
        // ImageItemHolder.
        adapter = new MultiTypeAdapter(imageUrls);
        adapter.register(String.class, new ImageItemHolder(this));
        mImageBrowser.setAdapter(adapter);
        // onSnap gives a 0-based index while the counter is 1-based: snapping to index 2 of 5
        // images shows "3/5".
        snapHelper = new GravityPagerSnapHelper(Gravity.START, new GravitySnapHelper.SnapListener() {
            @Override public void onSnap(int position) {
                mTvNumber.setText(String.format("%d/%d",position + 1, imageUrls.size()));
            }
        });
        // Lets the final image also snap to the start edge, so the counter can reach "n/n".
        snapHelper.setSnapLastItem(true);
        snapHelper.attachToRecyclerView(mImageBrowser);
        // This jumps without a scroll gesture, so the counter is set by hand below rather than
        // left to onSnap.
        mImageBrowser.scrollToPosition(pagerPosition);
        // With a null or empty list, the counter keeps whatever the layout shows.
        if(CollectionUtils.isNotEmpty(imageUrls)) {
            mTvNumber.setText(String.format("%d/%d",pagerPosition + 1, imageUrls.size()));
        }
    }

    /**
     * The click only asks for permission; the save itself starts from onPermissionsGranted.
     */
    @OnClick(R.id.tv_download)
    void onClickSavePic(View view){
        requestStoragePermission();
    }

    private void showUpgradeLevelDialog(){
        // The first visible item is taken as the current image; with the snap helper pinning pages
        // to the start edge, that is the snapped page.
        int currentItem =layoutManager.findFirstVisibleItemPosition();
        if(CollectionUtils.isEmpty(imageUrls)) return;
        // The dialog is made non-cancelable in the builder and again on the dialog, so it stays up
        // until one of the load callbacks dismisses it.
        final ContentDialog dialog = new ContentDialog.ContentDialogBuilder(this)
                .setProgress(true, 0)
                .setCancelable(false)
                .setContent("正在保存图片...")
                .build();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The current url is loaded again through the activity-scoped loader, and the result
        // arrives in one of the two callbacks below.
        ImageLoader.withActivity(this)
                .load(ImageRequest.UrlImageBuilder.create(imageUrls.get(currentItem))
                        .setListener(new ImageLoadCallback() {
                            @Override
                            public void onImageLoadFailed(String uri, Exception exception) {
                                ToastUtils.showShort(ImageBrowseActivity.this, "下载图片失败");
                                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                            }

                            @Override
                            public void onImageLoaded(String uri, Drawable resource) {
                                // The drawable is turned into a bitmap and inserted with an empty
                                // title and the source uri as its description. The call returns
                                // the new content uri as a string, or null when the insert fails.
                                String url = MediaStore.Images.Media.insertImage(getContentResolver(),
                                        DrawableBitmapUtil.toBitmap(resource), "", uri);
                                if(StringUtil.isNotEmpty(url)) {
                                    // The content uri is resolved to a file path, which is shown
                                    // in the toast and sent in a media-scan broadcast for that
                                    // file.
                                    String path = FileUtils.getFilePathFromUri(ImageBrowseActivity.this, Uri.parse(url));
                                    ToastUtils.showShort(ImageBrowseActivity.this, "图片保存成功 " + path);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
                                }else{
                                    ToastUtils.showShort(ImageBrowseActivity.this, "图片保存失败");
                                }
                                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                            }
                        }));
    }

    /**
     * Not used; the interface requires it.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Uses the same 1-based counter formula as onSnap.
     */
    @Override public void onPageSelected(int position) {
        if(CollectionUtils.isNotEmpty(imageUrls)) {
            mTvNumber.setText(String.format("%d/%d", position + 1, imageUrls.size()));
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only read-storage permission is asked for. The request code 4098 comes back in the callbacks
     * below, and they do not check it.
     */
    private void requestStoragePermission(){
        EasyPermission.with(this)
                .addRequestCode(4098)
                .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .rationale(getString(R.string.storage_permission_rationale))
                .request();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any grant starts the save of the current image.
        showUpgradeLevelDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Hands the denied list and the dialog texts to EasyPermission for its never-ask-again
        // handling; no save happens on this path.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.capture_permission_storage_deny),
                R.string.agree, R.string.cancel, null, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermission so it can route it to the PermissionCallback
        // methods above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
