/*
 * Stores the string returned by b_2.a for the application under "device_id" when saveDeviceId
 * runs; getDeviceId only reads that stored value back.
 */
package com.calsalor.yiyoushuo.framework.scheduler;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.component.storage.FlagStore;
import com.eagle.mixsdk.sdk.did.b_2;

public class DeviceIdHelper {

    public static void saveDeviceId() {
        FlagStore.putString("device_id", b_2.a(AppGlobals.application));
    }

    public static String getDeviceId() {
        return FlagStore.getString("device_id");
    }
}
