/*
 * Asks for runtime permissions through a builder bound to an activity or fragment host. request()
 * filters out what is already granted, may first show a rationale dialog, and then asks the
 * system. The host's onRequestPermissionsResult hands the arrays back to the static
 * onRequestPermissionsResult, which splits them into granted and denied lists for the host's
 * PermissionCallback. The static dialog helpers send the user to the app's settings page once a
 * permission can no longer be asked for.
 */
package com.calsalor.yiyoushuo.app.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests of an activity or fragment. The host implements PermissionCallback
 * and forwards onRequestPermissionsResult here; already granted permissions are reported at once.
 */
public class EasyPermission {

    /**
     * Callbacks reach the host only when the host itself implements this interface; no other
     * listener can be registered.
     */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Either an Activity or a Fragment; activityOf and send choose their path by checking which
     * one it is.
     */
    private final Object host;
    private int requestCode;
    /**
     * Starts as an empty array, so request() with no permissions set reports an empty granted list
     * at once.
     */
    private String[] permissions = new String[0];
    /**
     * Stays null unless set; with null, no explanation dialog is ever shown before the system
     * prompt.
     */
    private String rationale;

    private EasyPermission(Object host) {
        this.host = host;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public static EasyPermission with(Fragment fragment) {
        return new EasyPermission(fragment);
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission requestCode(int requestCode) {
        return addRequestCode(requestCode);
    }

    public EasyPermission permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public EasyPermission perms(String... permissions) {
        return permissions(permissions);
    }

    public EasyPermission rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * Sets the request code and sends the request.
     */
    public EasyPermission request(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The requestCode must be set beforehand, as it is passed to both the callback and the system
     * request.
     */
    public void request() {
        final Activity activity = activityOf(host);
        List<String> missing = new ArrayList<>();
        // Example: CAMERA already granted and RECORD_AUDIO not, so only RECORD_AUDIO goes into
        // missing and is asked for.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (host instanceof PermissionCallback) {
                ((PermissionCallback) host).onPermissionsGranted(requestCode, Arrays.asList(permissions));
            }
            return;
        }
        final String[] asked = missing.toArray(new String[0]);
        boolean explain = false;
        // The rationale is wanted if any one of the missing permissions calls for it.
        for (String p : asked) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
        }
        // Cancel closes the dialog without sending a request, so the host gets no callback at all.
        if (explain && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> send(asked))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            send(asked);
        }
    }

    private void send(String[] asked) {
        // A fragment host makes the system deliver the result to the fragment's own
        // onRequestPermissionsResult; otherwise it goes to the activity's.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(asked, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, asked, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults[i] belongs to permissions[i]: {CAMERA, STORAGE} with {GRANTED, DENIED}
        // gives granted [CAMERA] and denied [STORAGE].
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!(host instanceof PermissionCallback)) {
            return;
        }
        // Granted is reported before denied; when both lists are non-empty the host gets two calls
        // with the same requestCode.
        if (!granted.isEmpty()) {
            ((PermissionCallback) host).onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            ((PermissionCallback) host).onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * When a denied permission can no longer be asked for ("don't ask again"), offers to open the
     * app's settings page and returns true.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object host, String message, int positiveRes, int negativeRes,
                                                              DialogInterface.OnClickListener negativeListener, List<String> perms) {
        Activity activity = activityOf(host);
        for (String p : perms) {
            // After a denial, a false rationale answer is the platform's sign that the permission
            // can no longer be requested from inside the app, so the first such permission shows
            // the settings dialog once and ends the loop.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                showPermissionSetting(host, message, positiveRes, negativeRes, negativeListener, perms);
                return true;
            }
        }
        return false;
    }

    public static void showDeniedDialog(Object host, String message, int positiveRes, int negativeRes,
                                        DialogInterface.OnClickListener negativeListener, List<String> perms) {
        showPermissionSetting(host, message, positiveRes, negativeRes, negativeListener, perms);
    }

    public static void showPermissionSetting(Object host, String message, int positiveRes, int negativeRes,
                                             DialogInterface.OnClickListener negativeListener, List<String> perms) {
        final Activity activity = activityOf(host);
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveRes, (dialog, which) -> {
                    // A "package:" URI with this app's package name opens this app's own details
                    // page in the system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(negativeRes, negativeListener)
                .show();
    }

    private static Activity activityOf(Object host) {
        // Any host that is not a Fragment is cast to Activity, so a host of another type throws
        // ClassCastException here.
        return host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
    }
}
