/*
 * Lists the games of one content provider, passing the provider id and name through intent extras
 * into a game display fragment.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calsalor.yiyoushuo.ui.fragment.base.GameDisplayFragment;

public class ContentProviderActivity extends BaseActivity {

    /**
     * This is the only way shown to supply both extras that createFragment and onCreate need.
     */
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
        if (bundle != null) {
            // The title comes from the name extra; without extras the title stays unset.
            setupToolbar(bundle.getString("arg_cp_name"));
        }

    }

    @Override
    public Fragment createFragment() {
        // The same extras, including arg_cp_id, are passed on to the developer's game list.
        Bundle args = getIntent().getExtras();
        args.putInt("data_source", 1);
        // The id is passed as a string extra and parsed here, so a non-numeric id throws
        // NumberFormatException while the activity is being created.
        args.putLong("id", Long.parseLong(args.getString("arg_cp_id")));
        args.putBoolean("show_filter_type", false);
        return GameDisplayFragment.newInstance(args);
    }

}
