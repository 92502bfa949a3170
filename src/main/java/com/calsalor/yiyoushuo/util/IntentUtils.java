/*
 * Starts activities from an Activity or a Fragment, copying an optional Bundle of extras into the
 * Intent.
 */
package com.calsalor.yiyoushuo.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

public class IntentUtils {
    public static void startActivity(Activity activity, Class<?> targetActivity, Bundle bundle) {
        // Passing -1 as the request code makes startActivityForResult behave like a plain start,
        // with no result delivered back.
        startActivityForResult(activity, targetActivity, bundle, -1);
    }

    public static void startActivityForResult(Activity activity, Class<?> targetActivity,
                                              Bundle bundle, int resultCode) {
        Intent intent = new Intent(activity, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, resultCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> targetActivity,
                                              Bundle bundle, int resultCode) {
        // The Intent is built from the fragment's host activity, but the fragment launches it, so
        // the fragment's own onActivityResult receives the result.
        Intent intent = new Intent(fragment.getActivity(), targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, resultCode);
    }
}
