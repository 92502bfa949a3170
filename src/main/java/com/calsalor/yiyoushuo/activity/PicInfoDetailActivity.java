/*
 * Thin host for PicInfoFragment: start packs the info id and a page value into intent extras, and
 * createFragment passes the whole extras bundle to the fragment, with no title bar view.
 */
package com.calsalor.yiyoushuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalor.yiyoushuo.ui.fragment.info.PicInfoFragment;

public class PicInfoDetailActivity extends BaseActivity {

    public static void start(Context context, String infoId, int articlePage) {
        Intent intent = new Intent(context, PicInfoDetailActivity.class);
        intent.putExtra("arg_ugc_id", infoId);
        // The articlePage value is stored under the key arg_page_path, so readers must use that
        // key.
        intent.putExtra("arg_page_path", articlePage);
        context.startActivity(intent);
    }


    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The bundle carries both arg_ugc_id and arg_page_path to the fragment.
        return PicInfoFragment.newInstance(bundle);
    }

    @Override
    protected View createTitleBarView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Returning null supplies no title bar view for this screen.
        return null;
    }


}
