package com.calsalor.yiyoushuo.utils;

import com.calsalor.yiyoushuo.util.Md5Utils;

public class FileNames {

    /**
     * A file name for the content of a URL: the MD5 of the URL, keeping its extension.
     */
    public static String fromUrl(String url) {
        String name = Md5Utils.md5(url);
        int query = url.indexOf('?');
        if (query < 0) {
            query = url.length();
        }
        // Only a dot after the last slash and before the query marks an extension. For example,
        // "a/b.png?x=1" keeps ".png", while "a.b/c" keeps none.
        int slash = url.lastIndexOf('/', query);
        int dot = url.lastIndexOf('.', query);
        if (dot > slash && dot > 0) {
            name += url.substring(dot, query);
        }
        return name;
    }
}
