/*
 * Keeps a process-wide cache of installed packages, keyed by package name. init fills the cache
 * and onPackageChanged keeps it current from package change intents. Lookups read only the cache.
 * Until init has loaded a non-empty list the map is null, so isInstalled and getPackageInfo return
 * null and putPackageInfo does nothing. After updating the cache for an added, replaced or removed
 * package, onPackageChanged posts a PACKAGE_INFO event carrying the package name and the action.
 */
package com.calsalor.yiyoushuo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calsalor.yiyoushuo.framework.base.EventCodes;
import com.calsalor.yiyoushuo.framework.base.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：获取已经安装的包名
 */
public class PackageUtils {

    /**
     * Created lazily on the first getInstance call.
     */
    private static PackageUtils instance;

    private PackageManager packageManager;

    /**
     * Null until loadInstalledPackages finds at least one package.
     */
    private HashMap<String, PackageInfo> installedPackages;

    private PackageUtils() {

    }

    public static PackageUtils getInstance() {
        if (instance == null) {
            instance = new PackageUtils();
        }
        return instance;
    }

    public void init(Context context) {
        packageManager = context.getPackageManager();
        loadInstalledPackages(packageManager);
    }

    /**
     * Returns Boolean so that null can mean the cache is not loaded, as distinct from false for a
     * package that is not in it.
     */
    public Boolean isInstalled(String packageName) {
        if (installedPackages != null) {
            return installedPackages.containsKey(packageName);
        } else {
            return null;
        }

    }

    public PackageInfo getPackageInfo(String packageName) {
        if (installedPackages != null) {
            return installedPackages.get(packageName);
        } else {
            return null;
        }
    }

    public void putPackageInfo(PackageInfo packageInfo) {
        if (installedPackages != null) {
            installedPackages.put(packageInfo.packageName, packageInfo);
        }
    }

    public List<String> getPackageNames(boolean onlyUserApp) {
        List<String> packageNames = new ArrayList<>();
        if (installedPackages != null) {
            if(onlyUserApp){
                for(PackageInfo packageInfo : installedPackages.values()){
                    if(packageInfo!=null && isUserApp(packageInfo)){
                        packageNames.add(packageInfo.packageName);
                    }
                }
            }else{
                packageNames.addAll(installedPackages.keySet());
            }
        }
        return packageNames;
    }

    /**
     * Unlike getPackageNames, returns null rather than an empty list when the cache is missing or
     * empty.
     */
    public List<PackageInfo> getPackageInfos(boolean onlyUserApp){
        if(installedPackages!=null && !installedPackages.values().isEmpty()){
            if(onlyUserApp){
                List<PackageInfo> infos = new ArrayList<>();
                for(PackageInfo packageInfo : installedPackages.values()){
                    if(packageInfo!=null && isUserApp(packageInfo)){
                        infos.add(packageInfo);
                    }
                }
                return infos;
            }else{
                return new ArrayList<>(installedPackages.values());
            }
        }
        return null;
    }

    public boolean isUserApp(PackageInfo pkgInfo) {
        // FLAG_SYSTEM is a single bit, so the masked value is 0 for user apps and positive for
        // system apps.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0;
    }

    public void onPackageChanged(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Uri packageUri = intent.getData();
        String action = intent.getAction();
        if (packageUri == null || action == null) {
            return;
        }

        // For a data Uri of the form "package:com.example.app", the scheme-specific part is the
        // package name.
        String packageName = packageUri.getSchemeSpecificPart();
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageName", packageName);
        params.put("action", action);
        // Any other action leaves the switch without touching the cache or posting an event.
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REPLACED:
                if (installedPackages != null) {
                    try {
                        // If the package cannot be found, the cache is left unchanged, but the
                        // event below is still posted.
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        installedPackages.put(packageName, packageInfo);
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                }
                EventBus.getInstance().post(EventCodes.PACKAGE_INFO, params);
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                if (installedPackages != null) {
                    installedPackages.remove(packageName);
                }
                EventBus.getInstance().post(EventCodes.PACKAGE_INFO, params);
                break;
        }
    }


    /**
     * The map is created only when the list is non-empty, and before putPackageInfo stores each
     * entry, since putPackageInfo skips a null map.
     */
    private void loadInstalledPackages(PackageManager packageManager) {
        List<PackageInfo> packages = null;
        packages = packageManager.getInstalledPackages(0);

        if (CollectionUtils.isNotEmpty(packages)) {
            installedPackages = new HashMap<>();
            for (PackageInfo packageInfo : packages) {
                putPackageInfo(packageInfo);
            }
        }
    }
}
