package com.calsalor.yiyoushuo.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galrifen.commom.downloader.DownloadService;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's stand-in for the device the app runs on: Robolectric picks this class for the
 * manifest's HoApplication by its name. Before the app starts, the device is on Wi-Fi (a network
 * with a type name, as a real one has) and the user has allowed the permissions the launcher asks for.
 * The download service answers the app's bindService with its binder, as Android's would (Robolectric
 * otherwise hands the app a null binder).
 */
public class TestHoApplication extends HoApplication {

    @Override
    public void onCreate() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance leaves the type name unset, so code that reads getTypeName() would get null
        // where a real Wi-Fi network gives a name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        shadowOf(this).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        DownloadService downloads = new DownloadService();
        // attachBaseContext is protected on ContextWrapper, hence the reflective call. The service
        // needs a base context before its onCreate runs.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, downloads, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, getBaseContext()));
        downloads.onCreate();
        // bindService for this component now returns the binder from the service's own onBind,
        // instead of Robolectric's null.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, DownloadService.class),
                downloads.onBind(new Intent(this, DownloadService.class)));
        // Runs last, so the app starts with the network, the permissions and the download binder
        // already in place.
        super.onCreate();
    }
}
