package com.calsalor.yiyoushuo.business.guide;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calsalor.yiyoushuo.framework.base.BaseModule;
import com.calsalor.yiyoushuo.framework.base.MessageCodes;
import com.calsalor.yiyoushuo.framework.base.WindowConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * First launcher module: on the main-page event it asks for the permissions the app needs, then
 * starts the core environment and the splash. The app goes on whatever the user answers.
 */
public class PermissionHandler extends BaseModule {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    public PermissionHandler(WindowConfig config) {
        super(config);
    }

    /**
     * EventCodes.MAIN_PAGE, posted by MainActivity.onCreate.
     */
    @Override
    public void onHandleMessage(Message message) {
        // Only permissions not yet granted are requested.
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, the app starts at once with no dialog.
        if (missing.isEmpty()) {
            startApp();
        } else {
            // MainActivity.onRequestPermissionsResult answers request code 1 with PERMISSION_RESULT
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any answer, granted or denied, starts the app.
        if (msg.what == MessageCodes.PERMISSION_RESULT) {
            startApp();
        }
    }

    private void startApp() {
        // The core environment is requested before the splash, and the two messages are sent in
        // that order.
        dispatcher.sendEmptyMessage(MessageCodes.INIT_CORE_ENV);
        dispatcher.sendEmptyMessage(MessageCodes.SPLASH);
    }
}
