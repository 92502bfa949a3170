/*
 * Downloads an image through the app's ImageLoader and stores it as a PNG named by the MD5 of its
 * URL, inside a subfolder of the app's external pictures directory; callers can then check for
 * that file and decode it. downloadImage, imageExists and getImageBitmap each rebuild the same
 * path from url and subfolder, so all three must keep the naming scheme in step or saved images
 * will not be found.
 */
package com.calsalor.yiyoushuo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.component.imageload.DrawableBitmapUtil;
import com.calsalor.yiyoushuo.component.imageload.ImageLoadListener;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.UrlImageBuilder;

import java.io.File;

/**
 * Bitmap相关处理类
 */
public class BitmapHelper {

    /**
     * 下载图片
     *
     * @param context
     * @param url
     * @param targetSubFolder 该图片保存的文件夹 (该文件夹位于应用私有的扩展目录的图片根目录下)
     * @param callback        下载完成后的回调
     */
    public static void downloadImage(Context context, final String url,final String targetSubFolder, final ImageLoadCallback callback) {
        // The subfolder is created before the load starts, so saveBitmap can open its output file
        // when the load callback fires.
        FileUtils.createPath(
                AppGlobals.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + targetSubFolder, true);

        ImageLoader.with(context).load(UrlImageBuilder.create(url)
                .setListener(new ImageLoadListener() {
                    @Override
                    public void onImageLoadFailed(String requestUrl, Exception e) {
                        Logger.info("BitmapHelper", " --  Image loadFail --" + url);
                        callback.onFailure(url);
                    }

                    @Override
                    public void onImageLoaded(String requestUrl, Drawable drawable) {
                        Logger.info("BitmapHelper", " --  Image loadSuccess --" + url);
                        // The drawable is converted to a Bitmap and written to subfolder/md5(url).
                        // onSuccess fires only if that write returns true, so an image that loaded
                        // but wasn't saved is reported as a failure. The callback is invoked
                        // without a null check.
                        if (BitmapFiles.saveBitmap(DrawableBitmapUtil.toBitmap(drawable),
                                new File(AppGlobals.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator
                                        + targetSubFolder, Md5Utils.md5(url)))) {
                            Logger.info("BitmapHelper", " --  Image saveSuccess --" + url);
                            callback.onSuccess(url);
                        } else {
                            Logger.info("BitmapHelper", " --  Image saveFailed --" + url);
                            callback.onFailure(url);
                        }
                    }
                }));

    }

    public static Bitmap getImageBitmap(Context context, final String url, final String targetSubFolder){
        // Sample size 1 decodes at full resolution; null comes back when no file was saved for
        // this url.
        Bitmap bitmap = BitmapFiles.decodeSampledBitmap(AppGlobals.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator + targetSubFolder +File.separator+Md5Utils.md5(url),1);
        return bitmap;
    }

    public static boolean imageExists(Context context,String url,String subFolder){
        File file = new File(AppGlobals.application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator + subFolder +File.separator+Md5Utils.md5(url));
        // Requiring isFile stops a directory that carries the hashed name from counting as a saved
        // image.
        return file.exists() && file.isFile();
    }

    /**
     * Both methods receive the url passed to downloadImage, not the requestUrl reported by the
     * loader.
     */
    public interface ImageLoadCallback {

        /**
         * 如果下载保存成功
         * @param url
         */
        void onSuccess(String url);

        /**
         * 下载失败
         * @param url
         */
        void onFailure(String url);
    }
}
