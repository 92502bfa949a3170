/*
 * Installs a downloaded package whose path arrives in the arg_download_file_path extra, and
 * finishes at once without one. On an io thread a .apk path is used as-is, while a .xapk is
 * unpacked: .apk entries go into AppGlobals.downloadDir and Android/obb/ entries go under external
 * storage. Back on the main thread the progress dialog is dismissed, the system installer opens if
 * a path came back, and the activity finishes. Outside touches and Back are ignored, so the
 * activity stays open until this pipeline ends.
 */
package com.calsalor.yiyoushuo.business.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.FileProvider;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.prefs.AppEnv;
import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.util.FileUtils;
import com.calsalor.yiyoushuo.util.StringUtil;
import com.calsalor.yiyoushuo.util.ZipUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InstallActivity extends Activity {

    com.afollestad.materialdialogs.MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        setFinishOnTouchOutside(false);
        String filePath = getIntent().getStringExtra("arg_download_file_path");
        if (filePath == null) {
            finish();
            return;
        }
        String extension = FileUtils.getFileExtension(filePath);
        // Only xapk files get a progress dialog; for other files it stays null, which is why
        // dismissal checks for null.
        if (extension.equalsIgnoreCase("xapk")) {
            progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                    .content("正在准备安装...")
                    .progress(true, 100)
                    .canceledOnTouchOutside(false).c(false).build();
            progressDialog.show();
        }
        Observable.just(filePath)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(new io.reactivex.functions.Function<String, String>() {
                @Override
                public String apply(String filePath) throws Exception {
                    // RxJava 2 does not let map return null, so the branch is wrapped with an
                    // empty default: "apk" keeps the path, "xapk" extracts, and any other
                    // extension yields an empty path, which installs nothing.
                    return StringUtil.defaultIfNull(extension.equalsIgnoreCase("apk") ? filePath : extension.equalsIgnoreCase("xapk") ? extractApk(filePath) : null, "");
                }
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.functions.Consumer<String>() {
                @Override
                public void accept(String apkPath) throws Exception {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (StringUtil.isNotEmpty(apkPath)) {
                        openApkInstaller(apkPath);
                    }
                    finish();
                }
            });
    }

    /**
     * Returns the path of the last .apk entry extracted, or null if the archive has none or any
     * step throws; any files already extracted stay on disk.
     */
    private String extractApk(String filePath) {
        String ret = null;
        try {
            ZipFile zipFile = new ZipFile(filePath);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    String fileName = entry.getName();
                    if (StringUtil.endsWithIgnoreCase(fileName, ".apk")) {
                        File destFile = new File(AppGlobals.downloadDir, fileName);
                        // Entries whose names resolve outside the base directory, such as
                        // "../x.apk", are skipped.
                        if (!isInsideDir(AppGlobals.downloadDir, destFile)) {
                            continue;
                        }
                        // An existing file is deleted first, so the extracted entry replaces it.
                        if (destFile.exists()) {
                            destFile.delete();
                        }
                        ZipUtils.extractEntry(zipFile, entry, destFile);
                        ret = destFile.getPath();
                    } else if (fileName.startsWith("Android/obb/")) {
                        File destFile = new File(Environment.getExternalStorageDirectory(), fileName);
                        if (!isInsideDir(Environment.getExternalStorageDirectory(), destFile)) {
                            continue;
                        }
                        if (destFile.exists()) {
                            destFile.delete();
                        }
                        destFile.getParentFile().mkdirs();
                        ZipUtils.extractEntry(zipFile, entry, destFile);
                    }
                }
            } finally {
                // Closed in finally so the archive is released even when extraction throws.
                zipFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Canonical paths resolve ".." and symlinks before the comparison. The trailing separator
     * stops a sibling such as "/data/downloads2" from matching a base of "/data/downloads". An
     * IOException here ends the whole extraction in extractApk's catch.
     */
    private static boolean isInsideDir(File baseDir, File destFile) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String destPath = destFile.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return destPath.startsWith(prefix);
    }

    private void openApkInstaller(String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer opens in a new task, because this activity finishes right after starting
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, AppEnv.fileProviderAuthority, apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the install is being prepared.
    }
}
