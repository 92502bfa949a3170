/*
 * Hosts a MoreGameFragment built from the launch extras, with the model title from those extras
 * shown in the toolbar.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.game.MoreGameFragment;

/**
 * 更多游戏
 */
public class MoreGameActivity extends BaseActivity {
    /**
     * Filled only in createFragment; it becomes an empty string if the extra is absent.
     */
    private String modelTitle;

    public static void start(
            Context context,
            String modelTitle,
            String modelId
    ) {
        Intent intent = new Intent(context, MoreGameActivity.class);
        intent.putExtra("arg_discover_model_title", modelTitle);
        intent.putExtra("arg_discover_model_id", modelId);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows whatever createFragment has stored in modelTitle by this point, or null if it has
        // not run yet.
        setupToolbar(modelTitle);
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        modelTitle = bundle.getString("arg_discover_model_title", "");
        // The whole extras bundle, model id included, is handed to the fragment.
        return MoreGameFragment.newInstance(bundle);
    }

}
