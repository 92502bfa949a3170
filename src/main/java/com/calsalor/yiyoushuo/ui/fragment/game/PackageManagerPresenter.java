package com.calsalor.yiyoushuo.ui.fragment.game;

import android.content.Context;

/**
 * Presenter of NewPackageManagerFragment; the fragment queries DownloadClient itself.
 */
public class PackageManagerPresenter implements PackageManagerContract.Presenter {
    private final Context context;

    public PackageManagerPresenter(Context context) {
        this.context = context;
    }
}
