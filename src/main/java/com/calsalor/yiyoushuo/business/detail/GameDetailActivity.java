/*
 * Opens the game detail screen. It packs the game id, the entry path and, optionally, the tab and
 * auto-download flag into intent extras, then hosts a GameDetailFragmentNew built from those
 * extras. The start and launchAtTab methods only forward to the matching launch overload.
 */
package com.calsalor.yiyoushuo.business.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calsalor.yiyoushuo.R;
import com.calsalor.yiyoushuo.activity.BaseTitleBarActivity;

/**
 * 游戏详情页面
 */
public class GameDetailActivity extends BaseTitleBarActivity {

    /**
     * Keys not put here are absent from the extras, so the fragment sees only what the chosen
     * overload sets.
     */
    public static void launch(Context context, long gameId, int detailTab, boolean autoDownload, int from) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_game_id", gameId);
        bundle.putInt("arg_page_path", from);
        bundle.putInt("arg_detail_tab", detailTab);
        bundle.putBoolean("arg_auto_download", autoDownload);
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the five-argument form, but without the auto-download key.
     */
    public static void launch(Context context, long gameId, int detailTab, int from) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_game_id", gameId);
        bundle.putInt("arg_page_path", from);
        bundle.putInt("arg_detail_tab", detailTab);
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets only the game id and entry path; the tab and auto-download keys are left out.
     */
    public static void launch(Context context, long gameId, int from) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_game_id", gameId);
        bundle.putInt("arg_page_path", from);
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The name most callers use for {@link #launch(Context, long, int)}.
     */
    public static void start(Context context, long gameId, int from) {
        launch(context, gameId, from);
    }

    /**
     * Forwards to the four-argument launch.
     */
    public static void start(Context context, long gameId, int detailTab, int from) {
        launch(context, gameId, detailTab, from);
    }

    /**
     * Forwards to the five-argument launch with the same argument order.
     */
    public static void start(Context context, long gameId, int detailTab, boolean autoDownload, int from) {
        launch(context, gameId, detailTab, autoDownload, from);
    }

    /**
     * The name callers use to open a given tab, {@link #launch(Context, long, int, int)}.
     */
    public static void launchAtTab(Context context, long gameId, int detailTab, int from) {
        launch(context, gameId, detailTab, from);
    }

    /**
     * Created anew on every onCreate.
     */
    private GameDetailFragmentNew fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // The fragment receives the whole extras bundle as the launch overload built it.
        fragment = GameDetailFragmentNew.newInstance(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the new fragment into fragment_layout even when the activity is recreated,
        // so it displaces any restored instance.
        transaction.replace(R.id.fragment_layout, fragment);
        // Allows the commit after state has been saved, at the cost of this transaction possibly
        // being lost on restore.
        transaction.commitAllowingStateLoss();
    }

}
