/*
 * Opens the detail screen for a post. start builds the web page URL and passes it with the post id
 * as intent extras, and onCreate hands those extras to a PostDetailFragment as its arguments.
 */
package com.calsalor.yiyoushuo.business.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calsalor.yiyoushuo.app.prefs.AppGlobals;
import com.calsalor.yiyoushuo.app.prefs.UserManager;
import com.calsalor.yiyoushuo.data.remote.api.ApiUrls;
import com.calsalor.yiyoushuo.framework.scheduler.DeviceIdHelper;
import com.calsalor.yiyoushuo.framework.support.CompatSupportActivity;
import com.calsalor.yiyoushuo.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class PostDetailActivity extends CompatSupportActivity {

    public static void start(Context context, long postId) {
        String url = String.format("http://%s/posts/%d", ApiUrls.getHost(), postId);
        Map<String, String> params = new HashMap<>();
        params.put("version", AppGlobals.versionName);
        params.put("device", "1");
        params.put("identifier", DeviceIdHelper.getDeviceId());

        // The uid parameter is added only for a logged-in user, so anonymous page loads carry just
        // version, device and identifier.
        if (UserManager.getInstance().isLoggedIn()) {
            params.put("uid", "" + UserManager.getInstance().getUserId());
        }

        String webUrl = UrlUtils.appendParams(url, params);

        Intent intent = new Intent(context, PostDetailActivity.class);
        // These extra keys are the ones PostDetailFragment reads from its arguments.
        intent.putExtra("arg_post_id", postId);
        intent.putExtra("arg_web_url", webUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is added only when none is found, so an activity that is being recreated
        // keeps its restored fragment instead of stacking a second one.
        if (findFragment(PostDetailFragment.class) == null) {
            PostDetailFragment fragment = new PostDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            loadRootFragment(getFragmentContainerId(), fragment);
        }
    }
}
