/*
 * Lets a fragment pick a tribe: it is launched for a result with the current tribe id and hosts a
 * SelectTribeFragment given that id.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.tribe.SelectTribeFragment;

public class SelectTribeActivity extends BaseActivity {

    public static void startForResult(Fragment fragment, int requestCode, String tribeId) {
        Intent intent = new Intent(fragment.getContext(), SelectTribeActivity.class);
        intent.putExtra("arg_tribe_id", tribeId);
        // Started through the fragment, so the result is delivered to that fragment's
        // onActivityResult with the given request code.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar("选择圈子");
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();

        // The id may be null if the caller passed null; it goes to the fragment unchanged.
        return SelectTribeFragment.newInstance(
                intent.getStringExtra("arg_tribe_id")
        );
    }

}
