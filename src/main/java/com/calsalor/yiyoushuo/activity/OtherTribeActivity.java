/*
 * Opens a tribe's post list: launch packs the tribe id, the page style and a load flag into the
 * intent, and createFragment hands those extras to TribePostListFragment as its arguments.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.tribe.TribePostListFragment;

/**
 * A tribe of a type other than 0 (not a game or common tribe): its posts, listed in the style of
 * that type.
 */
public class OtherTribeActivity extends BaseActivity {

    public static void launch(Context context, long tribeId, int type) {
        Intent intent = new Intent(context, OtherTribeActivity.class);
        // These keys must match the ones the fragment reads from its arguments.
        intent.putExtra("arg_tribe_id", tribeId);
        intent.putExtra("arg_page_style", type);
        // It is always true here, so the list loads without a further trigger.
        intent.putExtra("arg_load_on_start", true);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras into the intent as launch does.
     */
    public static void start(Context context, long tribeId, int type) {
        launch(context, tribeId, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("圈子");
    }

    @Override
    public Fragment createFragment() {
        TribePostListFragment fragment = new TribePostListFragment();
        // The whole extras bundle is passed, so any extra that launch adds reaches the fragment
        // with no change here.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
