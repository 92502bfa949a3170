// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): the real one serves videos
// through a local caching proxy. The stand-in runs no proxy and caches nothing, so the player reads the
// video url itself: getProxyUrl hands the url back unchanged.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * Ignored in this stub; AndroidVideoCache keeps its cached videos in this directory.
         */
        public Builder cacheDirectory(File directory) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
