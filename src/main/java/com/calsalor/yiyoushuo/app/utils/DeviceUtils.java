/*
 * Static helpers with no state of their own. The five viewer entry points all forward to
 * ImageBrowseActivity.start. The picker builds a Boxing configuration from the request code. The
 * cache helpers size or clear Glide's disk cache through AppGlobals.application, so that must be
 * set before they run. The process name comes from the platform or from /proc.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.impl.ui.BoxingActivity;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bumptech.glide.Glide;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.business.image.ImageBrowseActivity;
import com.calsalor.yiyoushuo.util.FileUtils;

import java.io.FileInputStream;
import java.util.List;

/**
 * Device-level helpers: the image viewer and picker, the image cache, the process and device name.
 */
public class DeviceUtils {

    /**
     * Also serves as the request code handed to start, so video results come back under 2.
     */
    private static final int REQUEST_PICK_VIDEO = 2;

    public static void previewImages(Context context, List<String> urls, int position) {
        ImageBrowseActivity.start(context, urls, position);
    }

    public static void previewImages(Context context, String[] urls, int position) {
        ImageBrowseActivity.start(context, urls, position);
    }

    public static void openImageBrowser(Context context, List<String> urls, int position) {
        ImageBrowseActivity.start(context, urls, position);
    }

    public static void openPhotoViewer(Context context, List<String> urls, int position) {
        ImageBrowseActivity.start(context, urls, position);
    }

    public static void openImageViewer(Context context, String[] urls, int position) {
        ImageBrowseActivity.start(context, urls, position);
    }

    /**
     * Opens the media picker: request code 2 picks one video, any other code picks images.
     */
    public static void openPicker(Fragment fragment, int requestCode) {
        // Nine is the default picture limit; video mode ignores it.
        openPicker(fragment, requestCode, 9);
    }

    public static void openPicker(Fragment fragment, int requestCode, int maxCount) {
        // Video mode gets no max count, so maxCount only limits multi-image picking.
        BoxingConfig config = requestCode == REQUEST_PICK_VIDEO
                ? new BoxingConfig(BoxingConfig.Mode.VIDEO)
                : new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(maxCount);
        Boxing.of(config).withIntent(fragment.getContext(), BoxingActivity.class).start(fragment, requestCode);
    }

    /**
     * Size in bytes of the image disk cache.
     */
    public static long getCacheSize() {
        java.io.File dir = Glide.getPhotoCacheDir(AppGlobals.application);
        // A null cache directory counts as zero bytes instead of failing.
        return dir == null ? 0 : FileUtils.getFileSize(dir);
    }

    /**
     * Empties the image disk cache; must run off the main thread.
     */
    public static void clearImageCache() {
        Glide.get(AppGlobals.application).clearDiskCache();
    }

    public static String getCurrentProcessName() {
        // API 28 and later ask the platform directly; older versions read this process's command
        // line from the kernel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            int end = 0;
            // The command line is NUL-separated, so the name ends at the first zero byte. A read
            // of -1 leaves end at 0 and gives an empty name, and a name longer than 256 bytes is
            // cut at the buffer size.
            while (end < len && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, "UTF-8").trim();
        } catch (Exception e) {
            // On any read error it falls back to the package name, or to an empty string while no
            // application is set.
            return AppGlobals.application == null ? "" : AppGlobals.application.getPackageName();
        }
    }

    public static String getDeviceName() {
        // A manufacturer Foo with model Bar gives "Foo-Bar".
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }
}
