// Stand-in for Boxing (com.bilibili.boxing.Boxing): opens the picker activity with a BoxingConfig
// (Boxing.of(config).withIntent(context, BoxingActivity.class).start(fragment, requestCode)) and reads the
// picked media back from its result intent (getResult).
package com.bilibili.boxing;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {

    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> pickerClass) {
        // The config goes in as a Serializable extra; the library's BoxingConfig is Parcelable.
        intent = new Intent(context, pickerClass).putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        // The result is likewise read as Serializable, where the library uses a Parcelable list.
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
