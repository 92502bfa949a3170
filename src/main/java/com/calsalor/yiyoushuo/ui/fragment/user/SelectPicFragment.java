/*
 * Lets a subclass offer a two-item dialog for getting a picture, asks for the runtime permissions
 * each item needs, and then starts capture or gallery picking through an ImagePickHelper. Item 0
 * requests camera and storage permissions under code 4097, and item 1 requests read storage under
 * code 4098. The platform's permission result is handed to EasyPermission, which reports back
 * through onPermissionsGranted or onPermissionsDenied, and each of those branches on the same two
 * codes. Activity results go to the helper, which reports through onImagePicked or onError. The
 * helper's photo file is written to saved state and restored in onCreate.
 */
package com.calsalor.yiyoushuo.ui.fragment.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.EasyPermission;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.widget.ImagePickHelper;

import java.io.File;
import java.util.List;

/**
 * 选择图片的默认实现：
 *
 * @see #showSelectDialog()
 * @see #requestStoragePermission()
 * <p>
 * 默认不执行，若需要则在子类中显式调用
 */

public class SelectPicFragment extends Fragment implements EasyPermission.PermissionCallback,
        ImagePickHelper.PickResultListener {
    /**
     * Set in onAttach and read by the dialog, rationale and denial strings, so those calls need
     * the fragment attached.
     */
    protected Activity activity;
    private ImagePickHelper picSelector;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per instance with this fragment as both owner and listener, so results arrive
        // at onImagePicked and onError below.
        picSelector = new ImagePickHelper(this)
                .setListener(this);
        // A null bundle means a fresh start. If the key was never written, the cast yields null
        // and the helper is given null.
        if (savedInstanceState != null) {
            File file = (File) savedInstanceState.getSerializable("save_capture_file");
            picSelector.setPhotoFile(file);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        File photoFile = picSelector.getPhotoFile();
        // The key is written only when the helper holds a file, so a later restore may find
        // nothing under it.
        if (photoFile != null) {
            outState.putSerializable("save_capture_file", photoFile);
        }
    }


    /**
     * Not called in this class; a subclass must call it. Position 0 goes to onSuccess (the camera
     * path) and position 1 to requestStoragePermission (the gallery path), and any other position
     * does nothing.
     */
    protected void showSelectDialog() {
        new MaterialDialog.Builder(activity).title(R.string.pic_selector_title)
                .items(R.array.pic_selector_items)
                .itemsCallback((materialDialog, view, position, charSequence) -> {
                    if (position == 0) {
                        onSuccess();
                    } else if (position == 1) {
                        requestStoragePermission();
                    }
                })
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }


    private void onSuccess() {
        // Only requests permissions, with all three in one request. The camera starts later, in
        // onPermissionsGranted, once code 4097 comes back granted.
        EasyPermission.with(this).request(4097)
                .perms(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(activity.getString(R.string.capture_permission_rationale))
                .request();
    }

    private void requestStoragePermission() {
        // Asks for read storage only. Code 4098 is what onPermissionsGranted maps to gallery
        // picking.
        EasyPermission.with(this).request(4098)
                .perms(Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(activity.getString(R.string.storage_permission_rationale))
                .request();
    }


    /**
     * 获取到图片后的回调
     */
    @Override
    public void onImagePicked(File jpegFile) {
        // Only logs the absolute path, so a subclass that needs the image must override this.
        Logger.getLogger().info("SelectPicFragment", jpegFile.getAbsolutePath());
    }

    /**
     * 获取图片失败后的回调
     */
    @Override
    public void onError(String reason) {
        Logger.getLogger().info("SelectPicFragment", reason);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded without checking the request code, so the helper sees the result of every
        // request started from this fragment.
        picSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermission with this fragment as the callback target, which is
        // how the two permission callbacks below are reached.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // These codes must match the ones used in onSuccess and requestStoragePermission; any
        // other code is ignored.
        if (requestCode == 4097) {
            picSelector.takePhoto();
        } else if (requestCode == 4098) {
            picSelector.pickFromGallery();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPerms) {
        // Each code gets its own denial text. The null argument and the denied list are passed to
        // EasyPermission unchanged.
        if (requestCode == 4097) {
            EasyPermission.showPermissionSetting(this,
                    activity.getString(R.string.capture_permission_camera_deny),
                    R.string.agree,
                    R.string.cancel,
                    null, deniedPerms);
        } else if (requestCode == 4098) {
            EasyPermission.showPermissionSetting(this,
                    activity.getString(R.string.capture_permission_storage_deny),
                    R.string.agree,
                    R.string.cancel,
                    null, deniedPerms);
        }
    }
}
