/*
 * Hosts one popup screen, chosen by an integer type in the launching intent and optionally fed by
 * an extras bundle. The static starters build that intent. The start variants add
 * FLAG_ACTIVITY_NEW_TASK so they can be called from non-activity contexts; the launch variants do
 * not. onCreate reads the type and extras before calling super.onCreate. createFragment maps the
 * type to a fragment and returns null when the type is unknown or required data is missing.
 */
package com.calsalor.yiyoushuo.business.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;
import com.calsalor.yiyoushuo.business.gamelist.AvailableDownloadGamesFragment;
import com.calsalor.yiyoushuo.business.gamelist.PreDownloadGameSuccessFragment;
import com.calsalor.yiyoushuo.business.gamelist.SimpleGameData;
import com.calsalor.yiyoushuo.data.api.meta.AdWindowResult;
import com.calsalor.yiyoushuo.ui.fragment.launch.ADDisplayFragment;
import com.galrifen.commom.downloader.DownloadNotifyData;

import java.io.Serializable;

/**
 * 各类弹窗
 */

public class PopWinActivity extends BaseTitleBarActivity {

    /**
     * The type travels as an int extra, and a missing one falls back to 1 in onCreate.
     */
    private static final String ARG_POP_WIN_TYPE = "arg_popwin_type";
    private static final String ARG_POP_WIN_EXTRA_DATA = "arg_popwin_extra_data";

    /**
     * Key for a Serializable payload inside the extras bundle, not directly on the intent.
     */
    private static final String ARG_DATA = "SerializableData";

    /**
     * Defaults to 1, the login window, when the intent carries no type.
     */
    private int popWinType;

    private Bundle extraData;

    /**
     * Sends no extras bundle, so types 3, 5 and 6 started this way produce no fragment.
     */
    public static void startPopWin(Context context, int popType) {
        Intent intent = new Intent(context, PopWinActivity.class);
        intent.putExtra(ARG_POP_WIN_TYPE, popType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The caller's bundle is passed through as given; type 4 reads "isSubscribe" and "gameId" from
     * it.
     */
    public static void startPopWinWithBundle(Context context, int popType, Bundle extraData) {
        Intent intent = new Intent(context, PopWinActivity.class);
        intent.putExtra(ARG_POP_WIN_TYPE, popType);
        intent.putExtra(ARG_POP_WIN_EXTRA_DATA, extraData);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Wraps the payload under ARG_DATA in a fresh bundle, the shape that types 3, 5 and 6 read.
     */
    public static void startPopWinWithSerializable(Context context, int popType, Serializable seri) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, seri);
        Intent intent = new Intent(context, PopWinActivity.class);
        intent.putExtra(ARG_POP_WIN_TYPE, popType);
        intent.putExtra(ARG_POP_WIN_EXTRA_DATA, bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Same as startPopWin but without the new-task flag, so it expects an activity context.
     */
    public static void launchPopWin(Context context, int popType) {
        Intent intent = new Intent(context, PopWinActivity.class);
        intent.putExtra(ARG_POP_WIN_TYPE, popType);
        context.startActivity(intent);
    }

    public static void launchPopWinWithSerializable(Context context, int popType, Serializable seri) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, seri);
        Intent intent = new Intent(context, PopWinActivity.class);
        intent.putExtra(ARG_POP_WIN_TYPE, popType);
        intent.putExtra(ARG_POP_WIN_EXTRA_DATA, bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the extras check so that a missing intent or missing extras still yields the
        // login window.
        popWinType = 1;
        if (getIntent() != null && getIntent().getExtras() != null) {
            popWinType = getIntent().getExtras().getInt(ARG_POP_WIN_TYPE, 1);
            extraData = getIntent().getExtras().getBundle(ARG_POP_WIN_EXTRA_DATA);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflateTitleBar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Each branch builds a fresh fragment from the fields read in onCreate.
     */
    @Override
    public Fragment createFragment() {
        Fragment fragment = null;
        switch (popWinType) {
            case 1:
                // 登录窗口
                fragment = new SNSLoginFragment();
                break;

            case 2:
                // 绑定手机号窗口
                fragment = new BindPhoneFragment();
                break;

            case 3:
                // 广告界面
                if (extraData != null) {
                    // The instanceof test also rejects null; a payload of the wrong type leaves
                    // fragment null.
                    Serializable seri = extraData.getSerializable(ARG_DATA);
                    if (seri != null && seri instanceof AdWindowResult) {
                        fragment = ADDisplayFragment.newInstance(ADDisplayFragment
                                .createArguments((AdWindowResult) seri));
                    }
                }
                break;

            case 4:
                // 游戏预订提示
                fragment = new SettingPhoneNotifyFragment();
                // The plain instance above is the fallback when no bundle arrived; otherwise
                // newInstance receives isSubscribe (default false) and gameId (default 0).
                if (extraData != null) {
                    fragment = SettingPhoneNotifyFragment.newInstance(
                            extraData.getBoolean("isSubscribe", false),
                            extraData.getLong("gameId", 0L));
                }

                break;

            case 5:
                // 可下载的游戏列表
                if (extraData != null) {
                    // Only a SimpleGameData payload builds this list; anything else leaves
                    // fragment null.
                    Serializable seri = extraData.getSerializable(ARG_DATA);
                    if (seri != null && seri instanceof SimpleGameData) {
                        fragment = AvailableDownloadGamesFragment.newInstance((SimpleGameData) seri);
                    }
                }
                break;

            case 6:
                // 预下载游戏成功
                if (extraData != null) {
                    Serializable seri = extraData.getSerializable(ARG_DATA);
                    if (seri != null && seri instanceof DownloadNotifyData) {
                        fragment = PreDownloadGameSuccessFragment.newInstance((DownloadNotifyData) seri);
                    }
                }
                break;

        }

        // May be null for an unknown type, or for types 3, 5 and 6 without a matching payload.
        return fragment;
    }



}
