/*
 * Full-screen image browser. It takes a list of image URLs and a start index, from the launch
 * intent or from saved state, and shows each URL on its own ViewPager page through the shared
 * ImageLoader. A "current/total" counter is kept in step as pages change. A tap on the container
 * closes the screen. The download button first asks for storage permissions, and only the granted
 * callback runs savePicture. savePicture downloads the current page's image behind a blocking
 * progress dialog, inserts it into the MediaStore and asks the media scanner to index the result.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.EasyPermission;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoader;
import com.calsalor.yiyoushuo.app.utils.imageload.ImageLoaderProvider;
import com.calsalor.yiyoushuo.ui.dialog.LoadingDialog;
import com.calsalor.yiyoushuo.utils.FileDeleter;
import com.calsalor.yiyoushuo.utils.ListUtils;
import com.calsalor.yiyoushuo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, EasyPermission.PermissionCallback {

    /**
     * Request code that tags the storage permission request so its outcome can be matched to this
     * screen.
     */
    private static final int STORAGE_REQUEST_CODE = 0x1002;
    @BindView(R.id.vp_image_browse)
    ViewPager mVpImageBrowse;
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    /**
     * Null when the activity was started with no extras; the adapter and the counter both check
     * for null or empty before using it.
     */
    private ArrayList<String> imageUrls;
    /**
     * Starting page index; onCreate uses it to pick the first page and to fill the counter.
     */
    private int position;

    /**
     * Entry point for callers; the two extras keys here must match the ones read in readArguments
     * and written in onSaveInstanceState.
     */
    public static void start(Context context, ArrayList<String> imageUrls, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("arg_image_urls", imageUrls);
        intent.putExtra("arg_image_position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be read before initToolbar, since the adapter and the starting page are
        // built from imageUrls and position.
        readArguments(savedInstanceState);
        // Views are bound against this inflated root before it becomes the content view, so the
        // bound fields are already set when initToolbar runs.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_image_browse, null, false);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        initToolbar();
    }

    /**
     * Sets up the pager and the counter; no toolbar is touched here.
     */
    private void initToolbar() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(imageUrls);
        mVpImageBrowse.addOnPageChangeListener(this);
        mVpImageBrowse.setAdapter(adapter);
        mVpImageBrowse.setCurrentItem(position);

        if (ListUtils.isNotEmpty(imageUrls)) {
            // The counter is one-based: start index 2 in a five-URL list shows "3/5". With a null
            // or empty list the text view keeps its layout text.
            mTvNumber.setText(String.format("%d/%d", position + 1, imageUrls.size()));
        }
    }


    private void readArguments(Bundle savedInstanceState) {
        // Saved state wins over the intent, so after recreation the values from
        // onSaveInstanceState are used. If neither source has them, imageUrls stays null and
        // position stays 0.
        if (savedInstanceState != null) {
            imageUrls = savedInstanceState.getStringArrayList("arg_image_urls");
            position = savedInstanceState.getInt("arg_image_position");
        } else {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                imageUrls = bundle.getStringArrayList("arg_image_urls");
                position = bundle.getInt("arg_image_position");
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys as the launch extras, so readArguments reads either source
        // the same way.
        outState.putStringArrayList("arg_image_urls", imageUrls);
        outState.putInt("arg_image_position", position);
    }


    @Override
    public Fragment createFragment() {
        // No fragment is supplied; this screen inflates and sets its own layout in onCreate.
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the pager's own index, shown one-based as in initToolbar.
        if (ListUtils.isNotEmpty(imageUrls)) {
            mTvNumber.setText(String.format("%d/%d", position + 1, imageUrls.size()));
        }
    }


    /**
     * Each page is a fresh inflation of the item layout, with its URL loaded into the image view.
     * Pages are added to the container when created and removed when destroyed, and the inflated
     * view itself serves as the page key.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<String> imageUrls;
        private LayoutInflater inflater;

        private ImageLoader imageLoader;

        public ImagePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            this.inflater = LayoutInflater.from(ImageBrowseActivity.this);
            imageLoader = ImageLoaderProvider.with(ImageBrowseActivity.this);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages, so the pager shows nothing instead of failing.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup containter, int position) {
            // Inflated with no parent; the container receives it through addView below.
            View imageLayout = inflater.inflate(R.layout.listitem_image_browse, null);
            ImageView touchView = (ImageView) imageLayout.findViewById(R.id.iv_touch);
            String url = imageUrls.get(position);
            imageLoader.display(url, touchView);
            containter.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

    }

    /**
     * Tapping the page container closes the browser the same way the back key does.
     */
    @OnClick(R.id.fr_container)
    void onClickQuit(View view) {
        onBackPressed();
    }

    @OnClick(R.id.tv_download)
    void onClickSavePic(View view) {
        // Saving never starts here directly; it runs only from onPermissionsGranted.
        requestStoragePermission();
    }

    /**
     * 下载图片并保存在本地
     */
    private void savePicture() {
        // Saves the page currently shown, not the one passed at launch.
        int itemPosition = mVpImageBrowse.getCurrentItem();
        if (!ListUtils.isEmpty(imageUrls)) {
            ImageLoaderProvider.with(this).download(imageUrls.get(itemPosition), new ImageLoader.ImageLoadCallback() {

                // Belongs to this one download callback, so each save builds at most one dialog
                // and reuses it if onLoadStart fires again.
                public LoadingDialog loadingDialog;

                @Override
                public void onLoadStart() {
                    if (loadingDialog == null) {
                        // Made non-cancelable so the save cannot be dismissed midway; onLoadFinish
                        // closes it.
                        loadingDialog = new LoadingDialog.LoadingDialogBuilder(ImageBrowseActivity.this).setLoading(true, 0).setCancelable(false).setMessage("正在保存图片...").build();
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.show();
                }

                @Override
                public void onLoadSuccess(String url, Bitmap resource) {
                    // insertImage returns a content URI string on success and null on failure,
                    // which the empty check below tells apart. The URL is passed as the image
                    // description.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", url);

                    if (StringUtils.isNotEmpty(path)) {
                        // The content URI is turned into a path by FileDeleter.getRealPath. That
                        // path is shown in the toast and passed to the media scanner broadcast.
                        String realPath = FileDeleter.getRealPath(ImageBrowseActivity.this, Uri.parse(path));
                        ToastUtils.show(ImageBrowseActivity.this, "图片保存成功 " + realPath);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse(realPath)));
                    } else {
                        ToastUtils.show(ImageBrowseActivity.this, "图片保存失败");

                    }

                }

                @Override
                public void onLoadFailed(String str, Exception ex) {
                    ToastUtils.show(ImageBrowseActivity.this, "下载图片失败");
                }

                @Override
                public void onLoadFinish() {
                    // Guarded so that a finish with no prior start, or after the dialog was
                    // already closed, does nothing.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

            });


        }
    }

    private void requestStoragePermission() {
        // Asks for read and write storage with a rationale string; the system's answer arrives in
        // onRequestPermissionsResult below.
        EasyPermission.with(this).requestCode(STORAGE_REQUEST_CODE)
                .permissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).rationale(
                getString(R.string.storage_permission_rationale)).request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the pager so the pager holds no listener reference to it
        // after destruction.
        mVpImageBrowse.removeOnPageChangeListener(this);
    }

    @Override
    protected void applyStatusBarColor() {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        savePicture();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On refusal, a dialog built from the deny message and the agree/cancel labels is shown
        // for the refused permissions; nothing is saved.
        EasyPermission.showDeniedDialog(this,
                getString(R.string.capture_permission_storage_deny),
                R.string.agree,
                R.string.cancel,
                null,
                perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermission together with this activity, which implements
        // its PermissionCallback.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
