/*
 * Lets the user compose a post for a tribe, with a title, body text and up to nine images picked
 * into a four-column grid. submitPost validates the fields, converts the chosen images to files
 * and passes everything to the presenter, showing a blocking progress dialog. The presenter
 * reports back through onPublishResult, which clears the in-flight flag. On success it also
 * broadcasts the new post, returns it to the host activity and closes that activity. The image
 * picker is configured when the activity is created, and picker results reach the grid adapter
 * through onActivityResult.
 */
package com.calsalor.yiyoushuo.ui.fragment.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ListUtils;
import com.calsalor.yiyoushuo.app.event.EventDispatcher;
import com.calsalor.yiyoushuo.app.event.PostPublishedEvent;
import com.calsalor.yiyoushuo.app.utils.imageload.ImagePickerLoader;
import com.calsalor.yiyoushuo.app.utils.ToastUtils;
import com.calsalor.yiyoushuo.data.entity.tribe.TribePostEntry;
import com.calsalor.yiyoushuo.data.remote.source.CommentRemoteSource;
import com.calsalor.yiyoushuo.ui.adapter.ImageGridAdapter;
import com.calsalor.yiyoushuo.ui.dialog.LoadingDialog;
import com.calsalor.yiyoushuo.ui.fragment.BasePresenter;
import com.calsalor.yiyoushuo.ui.fragment.base.BaseFragment;
import com.calsalor.yiyoushuo.widget.ColorUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WritePostFragment extends BaseFragment
        implements WritePostContract.PostView {

    /**
     * Caps both the adapter's grid and the picker's selection limit, so the two stay in agreement.
     */
    private static final int MAX_IMAGES = 9;

    private EditText titleEdit;
    private EditText contentEdit;
    private RecyclerView imageList;

    private List<ImageItem> selectedImages;
    private ImageGridAdapter imageAdapter;

    private String tribeId;
    private String tribeName;

    /**
     * Set before publishPost is called and cleared only in onPublishResult, so repeated taps while
     * a request is pending send nothing.
     */
    private boolean submitting;

    private LoadingDialog progressDialog;

    @Override
    public BasePresenter buildPresenter() {
        return createPresenter();
    }

    /**
     * The argument keys written here are the ones onActivityCreated reads back.
     */
    public static WritePostFragment newInstance(String tribeId, String tribeName) {
        Bundle args = new Bundle();
        args.putString("arg_tribe_id", tribeId);
        args.putString("arg_tribe_name", tribeName);
        WritePostFragment fragment = new WritePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_write_post, container);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        titleEdit = (EditText) view.findViewById(R.id.et_title);
        contentEdit = (EditText) view.findViewById(R.id.et_content);

        imageList = (RecyclerView) view.findViewById(R.id.rv_images);
        selectedImages = new ArrayList<>();
        // The adapter receives the same list object that this fragment holds, along with the image
        // limit.
        imageAdapter = new ImageGridAdapter(this, selectedImages, MAX_IMAGES);
        imageList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        imageList.setHasFixedSize(true);
        imageList.setAdapter(imageAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initImagePicker();
        // A missing key yields an empty string rather than null.
        this.tribeId = getArguments().getString("arg_tribe_id", "");
        this.tribeName = getArguments().getString("arg_tribe_name", "");
    }

    /**
     * 初始化图片选择插件
     */
    private void initImagePicker() {
        // The picker is obtained through getInstance and reconfigured on every activity creation.
        // Cropping is off, a camera entry is shown, and the crop frame and output sizes are set to
        // 800 and 1000 pixels.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(MAX_IMAGES);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    private void showProgress() {
        // The dialog is built lazily on first use and reused afterwards. It cannot be cancelled or
        // dismissed by touch, so the user waits for the result.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog.Builder(mActivity).setProgress(true, 0)
                    .setIndeterminate(true)
                    .setContent("正在提交...")
                    .build();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        // Relies on showProgress having already created the dialog, which submitPost does before
        // any result can arrive.
        progressDialog.hide();
    }

    public final void submitPost(View view) {
        String title = ColorUtils.getText(titleEdit);
        String content = ColorUtils.getText(contentEdit);
        // The checks run in order and only the first failure is reported. For example, a
        // 41-character title shows the length toast and sends nothing, even if the content is
        // empty.
        if (StringUtil.isEmpty(title)) {
            ToastUtils.show(mActivity, "标题不能为空");
        } else if (title.length() > 40) {
            ToastUtils.show(mActivity, "标题不能超过40字");
        } else if (StringUtil.isEmpty(content)) {
            ToastUtils.show(mActivity, "内容不能为空");
        } else if (!submitting) {
            submitting = true;
            List<ImageItem> images = imageAdapter.getImages();
            // Stays null when no image is selected, so the presenter receives null rather than an
            // empty array.
            File[] imageFiles = null;
            if (ListUtils.isNotEmpty(images)) {
                imageFiles = new File[images.size()];
                int i = 0;
                // Builds one File per selected image from its path, keeping the grid order.
                for (int size = images.size(); i != size; i++) {
                    imageFiles[i] = new File(images.get(i).path);
                }
            }
            ((WritePostContract.Presenter) mPresenter).publishPost(tribeId, title, content, imageFiles);
            showProgress();
        }
    }

    public WritePostContract.Presenter createPresenter() {
        return new WritePostPresenter(new CommentRemoteSource(), this);
    }

    /**
     * The submitting flag is reset for both outcomes, so a failed attempt can be retried. After
     * either branch, the publish is tracked with the tribe name and the title as it currently
     * reads.
     */
    @Override
    public void onPublishResult(boolean isSuccess, TribePostEntry post, String msg) {
        hideProgress();
        submitting = false;
        if (isSuccess) {
            EventDispatcher.post(new PostPublishedEvent(post));
            ToastUtils.show(mActivity, "发布成功");
            Intent data = new Intent();
            // The created post goes back to the calling activity under this key with RESULT_OK,
            // just before the activity finishes.
            data.putExtra("arg_new_post", post);
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        } else {
            ToastUtils.show(mActivity, msg);
        }
        ((WritePostContract.Presenter) mPresenter).trackPublish(tribeName, ColorUtils.getText(titleEdit));
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This fragment does not filter by request code, so every result is passed on to the image
        // adapter.
        imageAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
