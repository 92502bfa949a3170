/*
 * Serves WebView GET requests for images, CSS and JavaScript from local files, and fills a private
 * cache as they are fetched. interceptRequest tries three sources in order: a file in the offline
 * package directory whose path mirrors the URL, then a cache file named by the MD5 of the URL, and
 * finally the network, storing what it downloads. Each cache file starts with two length-prefixed
 * UTF-8 strings, the MIME type then the encoding. CSS and JavaScript bodies follow in the same
 * file, while image bodies go to a separate ".body" file. loadWithCache prefetches a page into the
 * same cache before loading it, and isInBlackList matches URLs against a stored list.
 */
package com.calsalor.yiyoushuo.util;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.calsalor.yiyoushuo.app.devcode.util.StreamUtils;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.utils.Logger;
import com.calsalor.yiyoushuo.data.local.SpCache;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * webview加载前端页面时的缓存策略
 *
 * 优先读取下载的离线包目录中的文件, 其次读取本地缓存, 都没有时请求网络并缓存css,js及图片
 *
 * 缓存文件头部依次写入mimeType和encoding, 对于图片不进行整文件写入,而是分别将body和head缓存
 */
public class WebViewCache {
    private static WebViewCache instance;
    /**
     * Shared by loadWithCache and the image branch of interceptRequest, with 10-second connect,
     * read and write timeouts.
     */
    private okhttp3.OkHttpClient httpClient;
    private File webViewCacheDir;
    /**
     * Root of the offline package files, laid out as host/path so that getCachedResponse can map a
     * URL directly to a file.
     */
    private File zipDownloadDir;

    private SpCache localStore;


    /**
     * Created lazily on the first call; the directories come from that first call's context, and
     * contexts passed later are ignored.
     */
    public static WebViewCache getInstance(Context context) {
        if (instance == null) {
            instance = new WebViewCache(context);
        }
        return instance;
    }

    /**
     * Both directories sit under the app's internal cache dir and are created here if absent, so
     * later writes can assume they exist.
     */
    private WebViewCache(Context context) {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        httpClient = builder.build();

        webViewCacheDir = new File(context.getCacheDir(), "webview_cache");
        if (!webViewCacheDir.exists()) {
            webViewCacheDir.mkdirs();
        }

        zipDownloadDir = new File(context.getCacheDir(), "download_webview_zip");
        if (!zipDownloadDir.exists()) {
            zipDownloadDir.mkdirs();
        }

        localStore = new SpCache(AppGlobals.application);
    }

    /**
     * Fetches url asynchronously and stores its MIME type, encoding and body in the MD5-named
     * cache file. It then loads url in the WebView and runs onLoaded whether or not the fetch
     * succeeded, so onLoaded must not be null. A null activity, WebView or url returns without
     * loading anything or calling onLoaded.
     */
    public void loadWithCache(final Activity activity, final WebView webView, final String url, final Runnable onLoaded) {
        if (activity == null || webView == null || url == null) {
            return;
        }
        String fileName = Md5Utils.md5(url);
        File cacheFile = new File(webViewCacheDir, fileName);
        // This only registers deletion at normal VM exit; the file is still written and read
        // during this run.
        cacheFile.deleteOnExit();
        okhttp3.OkHttpClient okHttpClient = httpClient;
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException ex) {
                // OkHttp calls back on a worker thread, so the WebView is only touched through
                // post.
                webView.post(()->{
                    loadOnFailure(webView,url,onLoaded);
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // Splits the header into MIME type and charset. "text/css; charset=UTF-8" gives
                // text/css and UTF-8, and "text/css" alone gives utf-8. A second part that isn't a
                // charset also falls back to utf-8, and a missing or empty header leaves both
                // values empty.
                String contentType = response.header("Content-type");
                String mimeType = "";
                String encoding = "";
                if (contentType != null && !"".equals(contentType)) {
                    if (contentType.contains(";")) {
                        String[] parts = contentType.split(";");
                        mimeType = parts[0];
                        if (parts.length > 1) {
                            parts = parts[1].trim().split("=");
                            if (parts.length > 1 && "charset".equals(parts[0].trim().toLowerCase())) {
                                encoding = parts[1].trim();
                            } else {
                                encoding = "utf-8";
                            }

                        }
                    } else {
                        mimeType = contentType;
                        encoding = "utf-8";
                    }
                }

                InputStream is = response.body().byteStream();
                // The header strings go in before the body so that readers can skip them with two
                // readString calls. On an I/O error the partial file is deleted and the page still
                // loads.
                try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                    byte[] bs;
                    bs = new byte[1024];
                    WebViewCache.writeString(fos,mimeType);
                    WebViewCache.writeString(fos,encoding);
                    int len;
                    while ((len = is.read(bs)) > 0) {
                        fos.write(bs, 0, len);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    cacheFile.delete();
                    webView.post(()->{
                        loadOnFailure(webView,url,onLoaded);
                    });
                    return;
                } finally {
                    try {
                        is.close();
                    } catch (IOException closeEx) {
                        closeEx.printStackTrace();
                    }
                }
                webView.post(()->{
                    loadOnSuccess(webView,url,onLoaded);
                });
            }

            // Success and failure end the same way: the url is loaded and onLoaded runs.
            private void loadOnSuccess(WebView webView,String url,Runnable onLoaded){
                webView.loadUrl(url);
                onLoaded.run();
            }

            private void loadOnFailure(WebView webView,String url,Runnable onLoaded){
                webView.loadUrl(url);
                onLoaded.run();
            }
        });
    }

    /**
     * Delegates with the fragment's host activity; a detached fragment returns without loading.
     */
    public void loadWithCache(Fragment fragment, final WebView webView, final String url, final Runnable onLoaded) {
        if(fragment == null || fragment.getActivity() == null){
            return;
        }
        loadWithCache(fragment.getActivity(),webView,url,onLoaded);
    }

    /**
     * Returns a response for a cached or freshly fetched image, CSS or JavaScript resource, or
     * null so that the WebView loads the request itself. Null also comes back for non-GET methods,
     * other MIME types, an image fetch that doesn't return 200, and any exception, which is only
     * logged.
     */
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        try {
            Logger.debug("shouldInterceptRequest", request.getUrl().toString());
            //只针对get请求
            if (!"get".equals(request.getMethod().toLowerCase())) {
                Logger.debug("shouldInterceptRequest", "非Get请求自动忽略");
                return null;
            }

            String url = request.getUrl().toString();

            //先从下载的离线包目录中查找
            WebResourceResponse webCache = getCachedResponse(url);
            if (webCache != null) {
                return webCache;
            }

            //如果在外界的方法不能得到,那么需要在缓存中找找看
            String fileName = Md5Utils.md5(url);
            File cacheFile = new File(webViewCacheDir, fileName);
            //如果读取成功直接返回
            WebResourceResponse cacheResponse = responseFromCacheFile(cacheFile);
            if (cacheResponse != null) {
                return cacheResponse;
            }

            //如果上面都没有找到,那么需要处理写入缓存的操作
            //如果是image的话,分头尾写入缓存
            Logger.debug("shouldInterceptRequest", "没有找到缓存或缓存不可用");
            cacheFile.deleteOnExit();
            URL origUrl = new URL(url);
            // This connection supplies the Content-Type and, for CSS and JavaScript, the body.
            // Images are fetched a second time through OkHttp so the status code can be checked.
            URLConnection conn = origUrl.openConnection();
            InputStream io = conn.getInputStream();
            String contentType = conn.getContentType();
            String mimeType = "";
            String encoding = "";
            if (contentType != null && !"".equals(contentType)) {
                if (contentType.contains(";")) {
                    String[] parts = contentType.split(";");
                    mimeType = parts[0];
                    if (parts.length > 1) {
                        parts = parts[1].trim().split("=");
                        if (parts.length > 1 && "charset".equals(parts[0].trim().toLowerCase())) {
                            encoding = parts[1].trim();
                        } else {
                            encoding = "utf-8";
                        }

                    }
                } else {
                    mimeType = contentType;
                    encoding = "utf-8";
                }
            }

            Logger.debug("shouldInterceptRequest", "网络信息文件mimeType--->" + mimeType);
            Logger.debug("shouldInterceptRequest", "网络信息文件encoding--->" + encoding);

            // An empty MIME type or encoding means there was no usable Content-Type, so nothing is
            // cached.
            if (!TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(encoding)) {
                //缓存图片的head和body
                if ("image/jpeg".equals(mimeType) || "image/png".equals(mimeType) || "image/gif".equals(mimeType)) {
                    okhttp3.OkHttpClient okHttpClient = httpClient;
                    okhttp3.Request rq = new okhttp3.Request.Builder().url(url).build();
                    okhttp3.Call call = okHttpClient.newCall(rq);
                    okhttp3.Response response = call.execute();
                    if (response.code() == 200) {
                        InputStream bodyStream = response.body().byteStream();
                        // The body is written to ".body.bak" and only then renamed to ".body", the
                        // one name responseFromCacheFile looks for, so a body still being
                        // downloaded is not served.
                        File cacheBodyFile = new File(cacheFile.getAbsolutePath() + ".body");
                        File cacheBackBodyFile = new File(cacheFile.getAbsolutePath() + ".body.bak");
                        cacheBodyFile.deleteOnExit();
                        cacheBackBodyFile.deleteOnExit();
                        StreamUtils.writeToFile(cacheBackBodyFile, bodyStream);
                        bodyStream.close();
                        cacheBackBodyFile.renameTo(cacheBodyFile);
                        // The header-only file is written after the body is in place, so a header
                        // found later points at a finished body.
                        FileOutputStream fos = new FileOutputStream(cacheFile);
                        writeString(fos,mimeType);
                        writeString(fos,encoding);
                        fos.close();
                        io.close();
                        Logger.debug("shouldInterceptRequest", "缓存图片实体");
                        return new WebResourceResponse(mimeType, encoding, new FileInputStream(cacheBodyFile));
                    }

                } else if ("text/css".equals(mimeType) || "application/javascript".equals(mimeType)) {
                        FileOutputStream fos = new FileOutputStream(cacheFile);
                        int len;
                        byte[] bs = new byte[1024];
                        writeString(fos,mimeType);
                        writeString(fos,encoding);
                        try {
                            while ((len = io.read(bs)) > 0) {
                                fos.write(bs, 0, len);
                            }
                        } catch (IOException readEx) {
                            try {
                                fos.close();
                                io.close();
                            } finally {
                                cacheFile.delete();
                            }
                            throw readEx;
                        }
                        fos.close();
                        io.close();
                        Logger.debug("shouldInterceptRequest", "缓存实体");
                        // The file is reopened and both header strings are skipped, so the
                        // returned stream starts at the body.
                        FileInputStream fis = new FileInputStream(cacheFile);
                        //跳过头部的mimeType和encoding
                        readString(fis);
                        readString(fis);
                        return new WebResourceResponse(mimeType, encoding, fis);
                } else {
                    io.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Little-endian: byte i holds bits 8i to 8i+7, so 8 becomes {8, 0, 0, 0} and 300 becomes {44,
     * 1, 0, 0}.
     */
    private static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        for(int i=0;i<4;i++){
            if(i>=4){
                break;
            }
            int offset=i*8;
            src[i] = (byte) ((value>>offset) & 0xFF);
        }
        return src;
    }

    /**
     * Writes a 4-byte little-endian length followed by the UTF-8 bytes, so "text/css" becomes 8,
     * 0, 0, 0 and then its 8 characters. Errors are only logged, which can leave a partial header.
     */
    private static void writeString(OutputStream os,String str){
        try{
            byte[] bs = str.getBytes("utf-8");
            byte[] lengthBs = intToBytes(bs.length);
            os.write(lengthBs);
            os.write(bs);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Reads one writeString record: the 4-byte length, then bytes until that many have arrived,
     * which leaves the stream at the next record. A zero length reads nothing and returns an empty
     * string, and any exception yields null.
     */
    private static String readString(InputStream in){
        try{
            byte[] bs = new byte[4];
            in.read(bs);
            int realLength = bytesToInt(bs);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bs = new byte[realLength];
            int len;
            while((len=in.read(bs))>0){
                realLength -= len;
                bos.write(bs,0,len);
                if(realLength<=0){
                    break;
                }
            }
            bs = bos.toByteArray();
            bos.close();
            return new String(bs,"utf-8");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Inverse of intToBytes: each byte is masked to 0 to 255 and shifted left by 8i, so {44, 1, 0,
     * 0} gives 300.
     */
    private static int bytesToInt(byte[] src){
        int value=0;
        for(int i=0;i<src.length;i++){
            int offset=i*8;
            value += (src[i] & 0xFF) << offset;
        }
        return value;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, so a path like
     * "host/../../x" that lands outside baseDir gives false. The appended separator stops a
     * sibling such as "download_webview_zip2" from matching.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Drops everything up to and including the first "//", so a URL whose remainder is
     * "host/app/main.css" looks for zipDownloadDir/host/app/main.css. The remainder needs at least
     * one "/", and the file must resolve inside the directory.
     */
    private WebResourceResponse getCachedResponse(String url) {
        //按url去掉协议后的路径在离线包下载目录中查找文件
        if (TextUtils.isEmpty(url) || !url.contains("//")) {
            return null;
        }
        url = url.substring(url.indexOf("//") + 2, url.length());
        String[] parts = url.split("/");
        if (parts.length >= 2) {
            File zipFile = new File(zipDownloadDir, url);
            if (isInsideDir(zipDownloadDir, zipFile) && zipFile.exists()) {
                WebResourceResponse zipResponse = responseFromExtension(zipFile);
                if (zipResponse != null) {
                    return zipResponse;
                }
            }
        }

        return null;
    }

        /**
         * For images, the header stream is closed in finally and a new stream on the ".body" file
         * is returned. For CSS and JavaScript, the same stream, already past the header, goes to
         * the response and is flagged so finally leaves it open.
         */
        private WebResourceResponse responseFromCacheFile(File cacheFile) {
            if (cacheFile.exists()) {
                Logger.debug("shouldInterceptRequest", "找到缓存信息文件");
                FileInputStream fis = null;
                //流交给WebResourceResponse后不在这里关闭
                boolean streamHandedOver = false;
                String mimeType;
                String encoding;
                try {
                    fis = new FileInputStream(cacheFile);
                    mimeType = readString(fis);
                    encoding = readString(fis);

                    Logger.debug("shouldInterceptRequest", "缓存信息文件mimeType--->" + mimeType);
                    Logger.debug("shouldInterceptRequest", "缓存信息文件encoding--->" + encoding);

                    if ("image/jpeg".equals(mimeType) || "image/png".equals(mimeType)
                            || "image/gif".equals(mimeType)) {
                        File cacheBodyFile = new File(cacheFile.getAbsolutePath() + ".body");
                        if (cacheBodyFile.exists()) {
                            Logger.debug("shouldInterceptRequest", "找到图片实体缓存");
                            return new WebResourceResponse(mimeType, encoding, new FileInputStream(cacheBodyFile));
                        }
                    } else if ("text/css".equals(mimeType) || "application/javascript".equals(mimeType)) {
                        streamHandedOver = true;
                        Logger.debug("shouldInterceptRequest", "找到实体缓存");
                        return new WebResourceResponse(mimeType, encoding, fis);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (!streamHandedOver && fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Picks the MIME type from the text after the last dot: jpeg, png and gif become
         * image/<extension>, css becomes text/css and js becomes application/javascript. Any other
         * extension returns null. For images, a second stream is returned and fis is closed in
         * finally.
         */
        private WebResourceResponse responseFromExtension(File zipFile){
            if (zipFile.exists()) {
                Logger.debug("shouldInterceptRequest", "找到缓存信息文件");
                FileInputStream fis = null;
                //流交给WebResourceResponse后不在这里关闭
                boolean streamHandedOver = false;
                try {
                    fis = new FileInputStream(zipFile);
                    // With no dot, lastIndexOf gives -1, so the whole name is compared as the
                    // extension.
                    String extension = zipFile.getName().substring(zipFile.getName().lastIndexOf(".") + 1);

                    if ("jpeg".equals(extension) || "png".equals(extension)
                            || "gif".equals(extension)) {
                        String mime = "image/"+extension;
                        return new WebResourceResponse(mime, "encoding", new FileInputStream(zipFile));
                    } else if ("css".equals(extension)) {
                        streamHandedOver = true;
                        return new WebResourceResponse("text/css", "encoding", fis);
                    }else if("js".equals(extension)){
                        streamHandedOver = true;
                        return new WebResourceResponse("application/javascript", "encoding", fis);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (!streamHandedOver && fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Reads RES_BLACK_LIST as a JSON array of strings and returns true when url contains any
         * entry as a substring. For example, an entry "ads" matches every url containing those
         * letters, and a missing list gives false.
         */
        public boolean isInBlackList(String url) {
            List<String> ret = JSONArray.parseArray(localStore.get("RES_BLACK_LIST", String.class), String.class);
            if (ret == null) {
                return false;
            }
            for (int i = 0; i < ret.size(); i++) {
                if (url.contains(ret.get(i))) {
                    return true;
                }
            }
            return false;
        }

}
