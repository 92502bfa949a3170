package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.ContentProviderFragment;

public class ContentProviderActivity extends BaseActivity {

    public static void launch(Context context, String cpId, String contentProviderName) {
        Intent intent = new Intent(context, ContentProviderActivity.class);
        intent.putExtra("arg_cp_name", contentProviderName);
        intent.putExtra("arg_cp_id", cpId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras the toolbar is never set up, so the title stays empty.
        if (bundle != null) {
            setupToolbar(bundle.getString("arg_cp_name"));
        }

    }

    @Override
    public Fragment createFragment() {
        // The same extras, including arg_cp_id, are passed on unchanged to the fragment.
        return ContentProviderFragment.newInstance(getIntent().getExtras());
    }

}
