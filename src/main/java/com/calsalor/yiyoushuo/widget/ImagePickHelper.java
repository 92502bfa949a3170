/*
 * Gets an image from the camera or the gallery, crops it to a square with UCrop, and passes the
 * cropped file to a PickResultListener. takePhoto or pickFromGallery launches an external
 * activity. The host must forward its onActivityResult calls here, where capture and gallery
 * results go to startCrop and the crop result goes to the listener. Captured photos and crop
 * outputs are both written to a temp_upload_avatar folder in the external cache. The inner
 * PhotographHelper keeps the capture file between the launch and the result.
 */
package com.calsalor.yiyoushuo.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;


public class ImagePickHelper {

	/**
	 * Request codes that tell camera and gallery results apart in onActivityResult; UCrop uses its
	 * own REQUEST_CROP.
	 */
	private static final int REQUEST_CODE_CAPTURE = 100;
	private static final int REQUEST_CODE_GALLERY = 101;

	private PickResultListener listener;
	private Activity activity;
	private Fragment fragment;
	private PhotographHelper photographHelper;
	private UCrop.Options cropOptions;
	private File tempDir;

	public File getPhotoFile() {
		if (photographHelper != null) {
			return photographHelper.getFile();
		}
		return null;
	}

	/**
	 * Lets a caller put back the capture target, such as one saved from getPhotoFile, so that a
	 * later capture result can find its file; the helper is created on demand.
	 */
	public void setPhotoFile(File mPhotoFile) {
		if (photographHelper == null) {
			photographHelper = createPhotographHelper();
		}
		photographHelper.setFile(mPhotoFile);
	}

	public ImagePickHelper setListener(PickResultListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * The activity is taken from the fragment, so a null or detached fragment leaves it null and
	 * the constructor throws; the temp folder is created here for both capture and crop output.
	 */
	public ImagePickHelper(Fragment fragment) {

		this.fragment = fragment;
		if (this.fragment != null) {
			activity = fragment.getActivity();
		}

		if (activity == null) {
			throw new IllegalArgumentException("fragment has detached");
		}

		tempDir = new File(activity.getExternalCacheDir(), "temp_upload_avatar");
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

	}

	private PhotographHelper createPhotographHelper() {
		return fragment != null ? new PhotographHelper(fragment, tempDir, REQUEST_CODE_CAPTURE)
				: new PhotographHelper(activity, tempDir, REQUEST_CODE_CAPTURE);
	}

	public void takePhoto() {
		if (photographHelper == null) {
			photographHelper = createPhotographHelper();
		}
		photographHelper.takePhoto();
	}

	public void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Checks that some app handles ACTION_PICK before launching; if none does, only a log line
		// is written and no listener callback fires.
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			if (fragment != null) {
				fragment.startActivityForResult(
						Intent.createChooser(intent, activity.getString(R.string.open_gallery_title)),
						REQUEST_CODE_GALLERY);
			} else {
				activity.startActivityForResult(
						Intent.createChooser(intent, activity.getString(R.string.open_gallery_title)),
						REQUEST_CODE_GALLERY);
			}
		} else {
			Logger.getLogger().info("SelectPicHandler", "system can not support gallery");
		}
	}

	private void startCrop(Uri uri) {

		// Each crop output gets a random UUID name, so a new crop does not reuse an earlier
		// output's name in tempDir.
		final File destFile = new File(tempDir, UUID.randomUUID().toString() + ".jpg");

		// The options are built on the first crop and reused afterwards, with the status bar and
		// toolbar colors taken from the app's color resources.
		if (cropOptions == null) {
			cropOptions = new UCrop.Options();
			cropOptions.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
			cropOptions.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
		}

		if (fragment != null) {
			UCrop.of(uri, Uri.fromFile(destFile))
					.withOptions(cropOptions)
					.withAspectRatio(9f, 9f)
					.withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
					.start(activity, fragment);
		} else {
			UCrop.of(uri, Uri.fromFile(destFile))
					.withOptions(cropOptions)
					.withAspectRatio(9f, 9f)
					.withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
					.start(activity);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE_CAPTURE:
				// On a successful capture the camera has written into the file that takePhoto
				// created, and that file is then cropped.
				if (resultCode == Activity.RESULT_OK) {
					startCrop(Uri.fromFile(photographHelper.getFile()));
					return;
				}
				break;
			case REQUEST_CODE_GALLERY:
				// A failed gallery result has no break and falls into the crop case, whose OK
				// check also fails, so control reaches the error report below.
				if (resultCode == Activity.RESULT_OK) {
					startCrop(data.getData());
					return;
				}
			case UCrop.REQUEST_CROP:
				if (resultCode == Activity.RESULT_OK) {
					if (listener != null) {
						// The listener receives a File built from the path of UCrop's output URI,
						// which is the file URI of destFile.
						Uri resultUri = UCrop.getOutput(data);
						listener.onImagePicked(new File(resultUri.getPath()));
					}
					return;
				}
		}

		// any other request code or unsuccessful result is reported as an error
		if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
			final Throwable cropError = UCrop.getError(data);
			cropError.printStackTrace();
		}

		if (listener != null) {
			listener.onError(activity.getString(R.string.select_pic_error));
		}
		Logger.getLogger().info("SelectPicHandler", "select image error");
	}

	public interface PickResultListener {
		void onImagePicked(File file);

		void onError(String message);
	}

	/**
	 * Handles the camera launch: it creates a timestamped JPEG in dir, passes it to the camera as
	 * the output through a FileProvider URI, and keeps it in file for the result.
	 */
	private class PhotographHelper {

		private Activity activity;
		private Fragment fragment;
		private File file;
		private File dir;
		private int requestCode;

		PhotographHelper(Fragment fragment, File dir, int requestCode) {
			FragmentActivity activity = fragment.getActivity();
			if (activity == null) {
				throw new IllegalArgumentException("Activity is null");
			}

			this.activity = activity;
			this.fragment = fragment;
			this.dir = dir;
			this.requestCode = requestCode;
		}

		PhotographHelper(Activity activity, File dir, int requestCode) {
			this.activity = activity;
			this.dir = dir;
			this.requestCode = requestCode;
		}

		public void takePhoto() {

			if (!isCameraAvailable()) {
				Logger.getLogger().info("PhotographHelper", "platform unsupport take photos");
				return;
			}

			if (!createTempFile()) {
				Logger.getLogger().info("PhotographHelper", "can not create temp file");
				return;
			}

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(activity,
							"com.calsalor.yiyoushuo.fileProvider", file));

			if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else if (activity != null) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				Logger.getLogger().info("PhotographHelper", "fragment or activity can not null");
			}
		}

		private boolean createTempFile() {

			if (dir == null) {
				Logger.getLogger().info("PhotographHelper", "photo dir is null");
				return false;
			}

			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Names have one-second resolution, so a second capture in the same second finds the
			// file already there; createNewFile returns false and takePhoto stops.
			String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
			file = new File(dir, timeStamp + ".jpg");
			try {
				return file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}

		private boolean isCameraAvailable() {

			PackageManager packageManager = activity.getPackageManager();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			return intent.resolveActivity(packageManager) != null;
		}

		public File getFile() {
			return file;
		}

		public void setFile(File file) {
			this.file = file;
		}
	}

}
