/*
 * Refreshes cached web page bundles. The stored version goes out with the request, and each
 * returned route whose updatetime beats its category's saved timestamp is downloaded, checked and
 * unzipped into the app cache in the background. pendingRoutes, keyed by zip URL, and
 * pendingVersion carry state from handleModel to the asynchronous download callbacks. A category
 * timestamp is saved only after its zip is unpacked, and the version only once nothing remains
 * pending.
 */
package com.calsalor.yiyoushuo.component.webviewRes;

import android.util.Log;

import com.calsalor.yiyoushuo.app.devcode.util.ZipUtils;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.data.api.service.StartPageService;
import com.calsalor.yiyoushuo.data.local.SpCache;
import com.calsalor.yiyoushuo.framework.scheduler.ThreadDispatcher;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class WebViewResUpdater {

	/**
	 * Concurrent because OkHttp callbacks remove entries from their own threads; routes sharing a
	 * zipurl share one entry.
	 */
	private final Map<String, ResModel.Route> pendingRoutes = new ConcurrentHashMap<>();

	/**
	 * Written by handleModel and read in the download callbacks.
	 */
	private volatile String pendingVersion;

	public static WebViewResUpdater getInstance() {
		return InstanceHolder.instance;
	}

	public void checkUpdate() {
		SpCache spCache = new SpCache(AppGlobals.application);
		String oldVersion = spCache.get("RES_VERSION_KEY", String.class);
		StartPageService.getInstance().getHybridResource(oldVersion)
			.subscribe(model -> handleModel(spCache, model), new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					handleError(throwable);
				}

				public void handleError(Throwable e) throws Exception {
					e.printStackTrace();
					Log.i("ResUpdater", "11111111 " + e.getMessage());
				}
			});
	}

	private void handleModel(SpCache spCache, ResModel model) throws Exception {
		if (model == null || model.getRoutes() == null) {
			return;
		}

		// The blacklist is stored before any route is checked, even if no download follows.
		spCache.put("RES_BLACK_LIST", model.getBlackListRoutes());

		final List<String> mDownloadPaths = new ArrayList<>();
		for (int i = 0; i < model.getRoutes().size(); i++) {
			ResModel.Route route = model.getRoutes().get(i);
			Long lastTimestamp = spCache.get(route.getCategory(), Long.class);
			// Example: stored 100 and server 150 downloads; stored 150 or more, or stored 0,
			// instead saves the server value without downloading. An unseen category always
			// downloads.
			if (lastTimestamp == null) {
				mDownloadPaths.add(route.getZipurl());
				pendingRoutes.put(route.getZipurl(), route);
			} else if (lastTimestamp != null && lastTimestamp > 0
				&& route.getUpdatetime() > lastTimestamp) {
				mDownloadPaths.add(route.getZipurl());
				pendingRoutes.put(route.getZipurl(), route);
			} else {
				spCache.put(route.getCategory(), route.getUpdatetime());
			}
		}

		if (mDownloadPaths.size() > 0) {
			pendingVersion = model.getVersion();
			scheduleDownloads(mDownloadPaths);
		} else {
			spCache.put("RES_VERSION_KEY", model.getVersion());
		}
	}

	/**
	 * 在后台下载资源zip，解压到缓存目录下的下载目录中
	 */
	public void scheduleDownloads(List<String> urls) {
		final File webviewPages = new File(AppGlobals.application.getCacheDir(),
			"download_webview_zip");
		if (!webviewPages.exists()) {
			webviewPages.mkdirs();
		}

		// Downloads run off the calling thread; the directory is created first so every callback
		// can write into it.
		ThreadDispatcher.getInstance().postToBackground(() -> downloadZips(urls, webviewPages));
	}

	private void downloadZips(List urls, File downloadDir) {
		for (int i = 0; i < urls.size(); i++) {
			final String url = (String) urls.get(i);
			Request request = new Request.Builder().url(url).build();
			OkHttpClient okHttpClient = new OkHttpClient();
			// enqueue returns at once, so all downloads run together and finish in any order.
			okHttpClient.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// The route stays pending, so neither its timestamp nor the version is saved.
					e.printStackTrace();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {

					// Takes the last path segment, e.g. x/y/pages.zip gives pages.zip.
					String fileName = url.substring(url.lastIndexOf("/") + 1);
					File outPutFile = new File(downloadDir, fileName);
					BufferedSink sink = null;
					try {
						sink = Okio.buffer(Okio.sink(outPutFile));
						sink.writeAll(response.body().source());
						sink.close();

						// A rejected archive throws to the catch, leaving its route pending.
						checkZipEntries(outPutFile, downloadDir.getAbsoluteFile());
						ZipUtils.unzip(outPutFile, downloadDir.getAbsoluteFile());
						outPutFile.delete();
						ResModel.Route route = pendingRoutes.remove(url);
						if (route != null) {
							SpCache spCache = new SpCache(AppGlobals.application);
							spCache.put(route.getCategory(), route.getUpdatetime());
							// Only the callback that empties the map saves the version.
							if (pendingRoutes.isEmpty()) {
								spCache.put("RES_VERSION_KEY", pendingVersion);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (sink != null) {
							sink.close();
						}
					}
				}
			});
		}
	}

	/**
	 * Throws if an entry resolves outside destDir, e.g. ../a. The separator-ended prefix keeps a
	 * sibling such as download_webview_zip2 from passing.
	 */
	private static void checkZipEntries(File zipFile, File destDir) throws IOException {
		String destPath = destDir.getCanonicalPath();
		String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryPath = new File(destDir, entry.getName()).getCanonicalPath();
				if (!entryPath.equals(destPath) && !entryPath.startsWith(destPrefix)) {
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * Built on the first getInstance call, with thread-safe class initialisation.
	 */
	private static class InstanceHolder {

		static WebViewResUpdater instance = new WebViewResUpdater();
	}
}
