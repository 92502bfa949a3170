/*
 * Holds one image or video as it passes through the chain. A factory sets the source path; the
 * tasks then fill in the compressed path, upload key and size, plus the cover path and key for
 * videos. buildRemoteKey derives object keys from the device id, a hash of the path and a file
 * extension.
 */
package com.calsalor.yiyoushuo.component.compress;

import com.calsalor.yiyoushuo.framework.scheduler.DeviceIdHelper;
import com.calsalor.yiyoushuo.util.FileUtils;
import com.calsalor.yiyoushuo.util.Md5Utils;

import java.util.List;

public class MediaItem {
    private String path;
    private String compressedPath;
    private String remoteKey;
    private int type; // 1：图片，2：视频
    // 视频的封面图 cover image
    private String coverPath;
    private String coverKey;
    private int width;
    private int height;

    /**
     * Instances come only from createImage or createVideo, which also fix the type.
     */
    private MediaItem() {}

    public static MediaItem createImage(String path) {
        MediaItem item = new MediaItem();
        item.type = 1;
        item.path = path;
        return item;
    }

    public static MediaItem createVideo(String path) {
        MediaItem item = new MediaItem();
        item.type = 2;
        item.path = path;
        return item;
    }

    /**
     * Example: type 1 with compressed path "x.jpg" gives "IMG/" + device id + "-" + md5(path) +
     * ".jpg". Any type other than 1 gets the "VIDEO/" prefix. Hashing the path gives the same
     * source the same key on the same device.
     */
    public static String buildRemoteKey(int mediaType, String path, String compressedPath) {
        StringBuilder builder = new StringBuilder();
        builder.append(mediaType == 1 ? "IMG/" : "VIDEO/");
        builder.append(DeviceIdHelper.getDeviceId()).append("-");
        builder.append(Md5Utils.md5(path));
        builder.append(".");
        builder.append(FileUtils.getFileExtension(compressedPath));
        return builder.toString();
    }

    /**
     * Linear scan that returns the first item whose source path equals path, or null when none
     * does.
     */
    public static MediaItem findByPath(List<MediaItem> source, String path) {
        for (MediaItem item : source) {
            if (item.path.equals(path)) {
                return item;
            }
        }
        return null;
    }

    public String getPath() {
        return path;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public String getRemoteKey() {
        return remoteKey;
    }

    public void setRemoteKey(String remoteKey) {
        this.remoteKey = remoteKey;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
