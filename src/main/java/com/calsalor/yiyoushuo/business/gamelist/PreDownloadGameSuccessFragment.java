/*
 * Shows a finished pre-download: the game's circular icon, its name and install and close buttons.
 * newInstance stores a DownloadNotifyData in the arguments. onViewCreated reads it back and parses
 * its extend JSON text into a string map to get the icon URL and game name. Install finishes the
 * host and then installs the APK at filePath, using the package name from the same JSON. Close
 * only finishes the host.
 */
package com.calsalor.yiyoushuo.business.gamelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.app.utils.PackageUtils;
import com.calsalor.yiyoushuo.component.imageload.ImageLoader;
import com.calsalor.yiyoushuo.component.imageload.request.ImageBuilder;
import com.calsalor.yiyoushuo.util.ScreenUtils;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.util.HashMap;
import java.util.Map;

public class PreDownloadGameSuccessFragment extends Fragment {

    @BindView(R.id.iv_avatar)
    ImageView mIVAvatar;
    @BindView(R.id.tv_name)
    TextView mTVTitle;

    /**
     * Set in onViewCreated; onClickInstall returns early while it is null.
     */
    private DownloadNotifyData downloadData;
    /**
     * Cached in onAttach; the cast means only an Activity host is accepted.
     */
    private Activity activity;

    public static PreDownloadGameSuccessFragment newInstance(DownloadNotifyData data) {
        PreDownloadGameSuccessFragment fragment = new PreDownloadGameSuccessFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("notifyData", data);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_pre_download_success, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // If the arguments hold no notify data, the view keeps its layout defaults.
            downloadData = (DownloadNotifyData) getArguments().getSerializable("notifyData");
            if (downloadData == null) {
                return;
            }

            // extend is parsed with fastjson into a map whose values are read as strings. The icon
            // and name come from the keys arg_apk_icon and arg_game_name.
            Map<String, String> maps = JSON.parseObject(downloadData.extend, HashMap.class);
            String iconUrl = maps.get("arg_apk_icon");
            String gameName = maps.get("arg_game_name");

            // The icon is drawn as a 40dp circle, with a random placeholder color shown until the
            // image loads.
            ImageLoader.withFragment(this).load(ImageBuilder.create(iconUrl).addCircle(ScreenUtils.dp2px(40.0f)).setRandomPlaceholderColor(), mIVAvatar);
            mTVTitle.setText(gameName);
        }
    }

    /**
     * The host is asked to finish before the install starts, and the install still proceeds after
     * that.
     */
    @OnClick(R.id.pre_download_install_btn) void onClickInstall() {
        if (!activity.isFinishing()) {
            activity.finish();
        }

        if (downloadData == null) {
            return;
        }

        // extend is parsed again here rather than cached; the package name comes from the key
        // arg_package_name.
        Map<String, String> maps = JSON.parseObject(downloadData.extend, HashMap.class);
        String packageName = maps.get("arg_package_name");
        PackageUtils.installApk(downloadData.filePath, packageName);
    }

    @OnClick(R.id.pre_download_close_btn) void onClickClosePreDownloadDialog() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

}
