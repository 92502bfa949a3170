// Stand-in for the Eagle mix-SDK's device-id helper (obfuscated name kept): a random id made once
// and kept in the app's preferences, so every call on this install returns the same id.
package com.eagle.mixsdk.sdk.did;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class b_2 {

    public static synchronized String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("eagle_did", Context.MODE_PRIVATE);
        String id = prefs.getString("did", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("did", id).apply();
        }
        return id;
    }
}
