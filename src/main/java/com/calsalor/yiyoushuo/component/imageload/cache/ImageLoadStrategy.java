/*
 * Chooses the size variant of an image URL for a given target size, preferring any variant already
 * in Glide's disk cache, and records the chosen URL and size on the ImageSource. The four size
 * strategies are built lazily on first use and are then consulted in a fixed order.
 */
package com.calsalor.yiyoushuo.component.imageload.cache;

import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.component.imageload.ImageSource;
import com.calsalor.yiyoushuo.component.imageload.cache.strategy.FixedSizeStrategy;
import com.calsalor.yiyoushuo.component.imageload.cache.strategy.HalfSizeStrategy;
import com.calsalor.yiyoushuo.component.imageload.cache.strategy.ImageSizeStrategy;
import com.calsalor.yiyoushuo.component.imageload.cache.strategy.OriginalSizeStrategy;
import com.calsalor.yiyoushuo.component.imageload.cache.strategy.ScreenSizeStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageLoadStrategy {

    /**
     * Sentinel meaning no strategy has picked a size yet.
     */
    public static int defaultSize = -1;

    public static int selectedSize = 0;

    private static List<ImageSizeStrategy> strategies = new ArrayList<>();


    /**
     * Appends to the shared list rather than replacing it; the resolve loop relies on this order
     * because it probes from the first strategy that selects a size onward.
     */
    private static List<ImageSizeStrategy> initStrategies() {
        //Order must be maintained
        strategies.add(new OriginalSizeStrategy());
        strategies.add(new ScreenSizeStrategy());
        strategies.add(new FixedSizeStrategy());
        strategies.add(new HalfSizeStrategy());
        return strategies;
    }


    public static String resolveSizedUrl(ImageSource imageSource, int width, int height) {
        synchronized (ImageLoadStrategy.class) {
            // If the list holds any count other than four after filling, an empty URL is returned.
            if (strategies.size() != 4) {
                initStrategies();
                if (strategies.size() != 4) {
                    return "";
                }
            }
        }
        // A width and height of zero or less give the 0 by 0 URL and a max side of 0.
        int maxSize = (width > height) ? width : height;
        if (maxSize <= 0) {
            String suffix = imageSource.buildUrl(imageSource.getUrl(), 0, 0);
            imageSource.setSuffix(suffix);
            imageSource.setMaxSide(0);
            return suffix;
        }
        int selectSize = defaultSize;
        // Once a strategy selects a size, that strategy and each later one is probed with its own
        // getSize URL, and the first one found on disk wins. For a 300 by 500 target, maxSize is
        // 500; if only the second strategy's selectSize(500) returns a size, the second, third and
        // fourth URLs are probed in turn.
        for (int i = 0; i < strategies.size(); i++) {
            ImageSizeStrategy strategy = strategies.get(i);
            if (selectSize == defaultSize) {
                selectSize = strategy.selectSize(maxSize);
            }
            if (selectSize != defaultSize) {
                int size = strategy.getSize();
                String suffix = imageSource.buildUrl(imageSource.getUrl(), size, size);
                if (loadDiskFile(suffix) != null) {
                    imageSource.setSuffix(suffix);
                    imageSource.setMaxSide(size);
                    return suffix;
                }
            }
        }
        // When no variant is on disk, the URL is built from the selected size; if no strategy
        // selected one, it carries the -1 sentinel.
        String suffix = imageSource.buildUrl(imageSource.getUrl(), selectSize, selectSize);
        imageSource.setSuffix(suffix);
        imageSource.setMaxSide(selectSize);
        return suffix;
    }


    private static File loadDiskFile(String key) {
        File diskFile = DiskCacheUtils.getCachedFile(key);
        if (diskFile != null) {
            Logger.debug("ImageLoadStrategy", diskFile.getPath().toString());
        }
        return diskFile;
    }
}
